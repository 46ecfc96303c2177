package app.solveren.android.core.database

/** The SongAlbumMap table: the songs of each album, in order. */
interface SongAlbumMapTable {
    /** Links the song to the album after its last song, unless it is already linked. */
    fun insertAtEnd(songId: String, albumId: String)
}
