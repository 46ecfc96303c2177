package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
data class NavigationEndpoint(
    val watchEndpoint: Endpoint? = null,
    val browseEndpoint: Endpoint? = null,
) {
    @Serializable
    data class Endpoint(
        val videoId: String? = null,
        val browseId: String? = null,
        val params: String? = null,
    )
}
