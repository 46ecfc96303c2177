package app.it.eltavan.rimusic.models

/** A row of the Album table. */
data class Album(
    @JvmField val id: String,
    val title: String?,
    val thumbnailUrl: String?,
    val year: String?,
    val authorsText: String?,
    val shareUrl: String?,
    val timestamp: Long?,
    val bookmarkedAt: Long?,
    val isYoutubeAlbum: Boolean,
    val position: Int,
) {
    /** The 7-column form that AlbumTable_Impl reads and writes; the other columns keep their defaults. */
    constructor(
        id: String,
        title: String,
        year: Short?,
        thumbnailUrl: String?,
        shareUrl: String?,
        timestamp: Long,
        bookmarkedAt: Long?,
    ) : this(id, title, thumbnailUrl, year?.toString(), null, shareUrl, timestamp, bookmarkedAt, false, -1)
}
