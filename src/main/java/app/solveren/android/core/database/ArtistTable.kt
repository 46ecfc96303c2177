package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/** The Artist table. The lists come by ROWID, or by position with -1 last. */
interface ArtistTable {
    fun insert(artist: Artist)

    /** Artists of the songs that are in a playlist. */
    fun allInPlaylists(byPosition: Boolean): Flow<List<Artist>>

    fun allBookmarked(byPosition: Boolean): Flow<List<Artist>>

    fun updatePosition(id: String, position: Int): Int

    /** The artist's songs. */
    fun songs(id: String): Flow<List<Song>>

    /** The id of the song's artist called [name], if the library has it. */
    fun songArtistId(songId: String, name: String): String?
}
