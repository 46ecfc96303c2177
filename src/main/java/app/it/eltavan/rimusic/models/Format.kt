package app.it.eltavan.rimusic.models

/** The stream format stored for a song. */
data class Format(
    val songId: String,
    val itag: Int?,
    val mimeType: String?,
    val bitrate: Long?,
    val contentLength: Long?,
    val lastModified: Long?,
    val loudnessDb: Float?,
)
