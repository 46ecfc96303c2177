/*
 * Podcast-response shapes, made of single-field nullable wrappers around renderers, most of which
 * are empty serializable classes that keep no data. The two serializer objects expose the
 * generated serializers as named objects.
 */
package it.eltavan.innertube.models.v0624.podcasts

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// The serializers build CommandElement and Contents with the presence mask first; their fields
// default to null, so the mask changes nothing.

data class CommandElement(
    val clickTrackingParams: String? = null,
    val addToToastAction: AddToToastAction? = null,
) {
    constructor(seen: Int, clickTrackingParams: String?, addToToastAction: AddToToastAction?) :
        this(clickTrackingParams, addToToastAction)
}

@Serializable
class AddToToastAction

/**
 * Every KSerializer call is forwarded by delegation, so this object encodes and decodes exactly as
 * AddToToastAction.serializer() does.
 */
object AddToToastActionSerializer : KSerializer<AddToToastAction> by AddToToastAction.serializer()

data class Contents(val twoColumnBrowseResultsRenderer: TwoColumnBrowseResultsRenderer? = null) {
    constructor(seen: Int, twoColumnBrowseResultsRenderer: TwoColumnBrowseResultsRenderer?) :
        this(twoColumnBrowseResultsRenderer)
}

@Serializable
class TwoColumnBrowseResultsRenderer

object TwoColumnBrowseResultsRendererSerializer :
    KSerializer<TwoColumnBrowseResultsRenderer> by TwoColumnBrowseResultsRenderer.serializer()

/**
 * Unlike the mask-built classes above, Overlay and the classes after it give no defaults, so every
 * argument must be passed, even when it is null.
 */
data class Overlay(val musicItemThumbnailOverlayRenderer: MusicItemThumbnailOverlayRenderer?)

@Serializable
class MusicItemThumbnailOverlayRenderer

data class PlaybackProgress(val musicPlaybackProgressRenderer: MusicPlaybackProgressRenderer?)

@Serializable
class MusicPlaybackProgressRenderer

@Serializable(with = PlayedTextRunSerializer::class)
data class PlayedTextRun(val text: TextEnum?, val textColor: Long?)

/**
 * Played is the only constant, so the generated enum serializer rejects any other text with a
 * SerializationException.
 */
@Serializable
enum class TextEnum { Played }

data class Popup(val menuPopupRenderer: MenuPopupRenderer?)

@Serializable
class MenuPopupRenderer

/**
 * FluffyNavigationEndpoint here resolves to this package's empty class, not the charts package's
 * one with tracking params.
 */
data class StraplineTextOneRun(val text: String?, val navigationEndpoint: FluffyNavigationEndpoint?)

@Serializable
class FluffyNavigationEndpoint

data class Tab(val tabRenderer: TabRenderer?)

data class TabRenderer(val content: TabRendererContent?, val trackingParams: String?)

@Serializable
class TabRendererContent

@Serializable
class Run
