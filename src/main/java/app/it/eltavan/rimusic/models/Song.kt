package app.it.eltavan.rimusic.models

/** A row of the Song table. likedAt > 0 is a like and < 0 a dislike; position -1 is no manual position. */
data class Song(
    val id: String,
    val title: String,
    val artistsText: String?,
    val durationText: String?,
    val thumbnailUrl: String?,
    val likedAt: Long?,
    val totalPlayTimeMs: Long,
    val position: Int,
) {
    /** The song's id as its MediaItem's media id. */
    val mediaId: String get() = id
}
