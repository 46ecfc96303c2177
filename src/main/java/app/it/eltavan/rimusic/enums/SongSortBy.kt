package app.it.eltavan.rimusic.enums

/** The orders of the songs list. SongTable_Impl.sortAll picks its query by ordinal: keep this order. */
enum class SongSortBy {
    PlayTime,
    RelativePlayTime,
    Title,
    DateAdded,
    DatePlayed,
    DateLiked,
    Artist,
    Duration,
    AlbumName,
    Position,
}
