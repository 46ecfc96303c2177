/*
 * Models a list row of songs or playlists as flex and fixed columns of text runs, plus a thumbnail
 * and badges; song() and playlist() in YtMusic pick columns by position.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MusicResponsiveListItemRenderer(
    val flexColumns: List<Column>? = null,
    val fixedColumns: List<Column>? = null,
    val thumbnail: ThumbnailRenderer? = null,
    val badges: List<Badge>? = null,
) {
    /**
     * Flex and fixed columns share this type, and each column fills the field of its own kind.
     */
    @Serializable
    data class Column(
        val musicResponsiveListItemFlexColumnRenderer: Renderer? = null,
        val musicResponsiveListItemFixedColumnRenderer: Renderer? = null,
    ) {
        @Serializable
        data class Renderer(val text: Runs? = null)
    }
}

/** A badge beside a song's title; the explicit one has the icon type MUSIC_EXPLICIT_BADGE. */
@Serializable
data class Badge(val musicInlineBadgeRenderer: Renderer? = null) {
    @Serializable
    data class Renderer(val icon: Icon? = null) {
        @Serializable
        data class Icon(val iconType: String? = null)
    }
}

/**
 * Delegates every step to the generated serializer, so it encodes and decodes exactly as the
 * class's own does.
 */
object MusicResponsiveListItemRendererSerializer :
    KSerializer<MusicResponsiveListItemRenderer> by MusicResponsiveListItemRenderer.serializer()
