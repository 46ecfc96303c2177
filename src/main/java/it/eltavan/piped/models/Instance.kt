package it.eltavan.piped.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A Piped instance of the instance list: its name and its API's base URL. */
@Serializable
data class Instance(
    val name: String,
    @SerialName("api_url") val apiBaseUrl: String,
)
