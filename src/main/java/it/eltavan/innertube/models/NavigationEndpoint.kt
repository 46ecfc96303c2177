/*
 * Models where a tap leads: a watch endpoint carries a videoId, and a browse endpoint carries a
 * browseId plus a page type nested two levels down. The items' keys and item()'s choice of type
 * come from these fields.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
data class NavigationEndpoint(
    val watchEndpoint: Endpoint? = null,
    val browseEndpoint: Endpoint? = null,
) {
    /**
     * One type serves both kinds of endpoint, so which ids are set depends on which field of
     * NavigationEndpoint holds it.
     */
    @Serializable
    data class Endpoint(
        val videoId: String? = null,
        val browseId: String? = null,
        val params: String? = null,
        val browseEndpointContextSupportedConfigs: BrowseEndpointContextSupportedConfigs? = null,
    ) {
        /** The page a browse endpoint opens: MUSIC_PAGE_TYPE_ALBUM, _ARTIST or _PLAYLIST. */
        val pageType get() = browseEndpointContextSupportedConfigs?.browseEndpointContextMusicConfig?.pageType
    }

    @Serializable
    data class BrowseEndpointContextSupportedConfigs(val browseEndpointContextMusicConfig: MusicConfig? = null) {
        @Serializable
        data class MusicConfig(val pageType: String? = null)
    }
}
