package app.it.eltavan.rimusic.models

/** A row of the Artist table. */
data class Artist(
    val id: String,
    val name: String?,
    val thumbnailUrl: String?,
    val timestamp: Long?,
    val bookmarkedAt: Long?,
    val isYoutubeArtist: Boolean,
    val position: Int,
)
