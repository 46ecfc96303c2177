package app.solveren.android.core.database

/** The SongPlaylistMap table: which songs each playlist holds. */
interface SongPlaylistMapTable {
    fun insert(songId: String, playlistId: Long)
}
