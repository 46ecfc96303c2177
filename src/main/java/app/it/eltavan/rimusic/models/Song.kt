package app.it.eltavan.rimusic.models

import app.it.eltavan.rimusic.utils.cleanPrefix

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

    /** The artists' names without the app's "modified:" mark. */
    fun cleanArtistsText(): String = artistsText?.cleanPrefix().orEmpty()
}
