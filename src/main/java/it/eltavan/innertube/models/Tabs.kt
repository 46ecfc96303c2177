package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

@Serializable
data class Tabs(
    val tabs: List<Tab>? = null,
)

@Serializable
data class Tab(
    val tabRenderer: Renderer? = null,
) {
    @Serializable
    data class Renderer(val content: Content? = null)

    @Serializable
    data class Content(
        val sectionListRenderer: SectionListRenderer? = null,
        val musicQueueRenderer: MusicQueueRenderer? = null,
    )
}

@Serializable
data class SectionListRenderer(
    val contents: List<Content>? = null,
) {
    @Serializable
    data class Content(
        val musicShelfRenderer: MusicShelfRenderer? = null,
        val musicPlaylistShelfRenderer: MusicShelfRenderer? = null,
        val musicCarouselShelfRenderer: MusicCarouselShelfRenderer? = null,
    )
}

@Serializable
data class MusicShelfRenderer(
    val contents: List<BrowseResponseContinuationItem>? = null,
)

/** A shelf of the home page: songs (list items) and albums, artists, playlists and videos (two-row items). */
@Serializable
data class MusicCarouselShelfRenderer(
    val contents: List<Content>? = null,
) {
    @Serializable
    data class Content(
        val musicResponsiveListItemRenderer: MusicResponsiveListItemRenderer? = null,
        val musicTwoRowItemRenderer: MusicTwoRowItemRenderer? = null,
    )
}

/** Its endpoint tells what it is: a watch endpoint (a video) or a browse endpoint with the page type. */
@Serializable
data class MusicTwoRowItemRenderer(
    val title: Runs? = null,
    val subtitle: Runs? = null,
    val thumbnailRenderer: ThumbnailRenderer? = null,
    val navigationEndpoint: NavigationEndpoint? = null,
)
