/*
 * Models the queue part of a next reply as nested optional layers, down to rows that each hold one
 * video renderer. Every field defaults to null, so a missing layer decodes to null instead of
 * failing.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

/** The watch-next queue of the API's next reply: the song and those that follow it. */
@Serializable
data class MusicQueueRenderer(val content: Content? = null) {
    @Serializable
    data class Content(val playlistPanelRenderer: PlaylistPanelRenderer? = null)
}

@Serializable
data class PlaylistPanelRenderer(val contents: List<Content>? = null) {
    @Serializable
    data class Content(val playlistPanelVideoRenderer: PlaylistPanelVideoRenderer? = null)
}

/**
 * The thumbnail field is the bare thumbnail list rather than a renderer wrapper, so getNext reads
 * it without first().
 */
@Serializable
data class PlaylistPanelVideoRenderer(
    val title: Runs? = null,
    val longBylineText: Runs? = null,
    val lengthText: Runs? = null,
    val navigationEndpoint: NavigationEndpoint? = null,
    val thumbnail: ThumbnailRenderer.MusicThumbnailRenderer.Thumbnails? = null,
    val badges: List<Badge>? = null,
)
