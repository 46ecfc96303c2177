/*
 * Models the player reply as three optional parts: the playability status and reason, the adaptive
 * formats and the audio loudness. Each part defaults to null, so an unplayable reply still
 * decodes.
 */
package it.eltavan.innertube.models

import kotlinx.serialization.Serializable

/** The API's player reply: whether the song plays, its streams' formats and its loudness. */
@Serializable
data class PlayerResponse(
    val playabilityStatus: PlayabilityStatus? = null,
    val streamingData: StreamingData? = null,
    val playerConfig: PlayerConfig? = null,
) {
    @Serializable
    data class PlayabilityStatus(val status: String? = null, val reason: String? = null)

    @Serializable
    data class StreamingData(val adaptiveFormats: List<Format>? = null) {
        /**
         * itag has no default, so a format without it makes the whole reply fail to decode; the
         * other fields may be missing.
         */
        @Serializable
        data class Format(
            val itag: Int,
            val url: String? = null,
            val mimeType: String? = null,
            val bitrate: Long? = null,
            val contentLength: Long? = null,
            val lastModified: Long? = null,
        )
    }

    @Serializable
    data class PlayerConfig(val audioConfig: AudioConfig? = null) {
        @Serializable
        data class AudioConfig(val loudnessDb: Double? = null)
    }
}
