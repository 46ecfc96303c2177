/*
 * Models the layers the API wraps thumbnails in, which first() in YtMusic unwraps to the first
 * Thumbnail.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

/**
 * url has no default, so a thumbnail without one fails to decode.
 */
@Serializable
data class Thumbnail(
    val url: String,
)

@Serializable
data class ThumbnailRenderer(
    val musicThumbnailRenderer: MusicThumbnailRenderer? = null,
) {
    @Serializable
    data class MusicThumbnailRenderer(val thumbnail: Thumbnails? = null) {
        @Serializable
        data class Thumbnails(val thumbnails: List<Thumbnail>? = null)
    }
}
