package app.solveren.android.core.database

/** The SongArtistMap table: the artists of each song. */
interface SongArtistMapTable {
    fun insert(songId: String, artistId: String)
}
