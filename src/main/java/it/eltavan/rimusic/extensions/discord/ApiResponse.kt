package it.eltavan.rimusic.extensions.discord

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails if either JSON key is missing.
 */
@Serializable
data class ApiResponse(
    val status: String,
    val data: Data
) {
    /**
     * Maps the nested data object, which carries one url string.
     */
    @Serializable
    data class Data(val url: String)
}
