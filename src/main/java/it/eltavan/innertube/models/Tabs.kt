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
    )
}

@Serializable
data class MusicShelfRenderer(
    val contents: List<BrowseResponseContinuationItem>? = null,
)
