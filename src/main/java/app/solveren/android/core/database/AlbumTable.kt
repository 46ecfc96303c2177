/*
 * Declares the album operations of the Room database. The reads return Flows, the inserts and
 * upserts return nothing, and the cover, bookmark and position updates return an Int.
 */
package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/** The Album table. */
interface AlbumTable {
    fun insertIgnore(album: Album)

    fun upsert(album: Album)

    fun all(): Flow<List<Album>>

    fun findById(id: String): Flow<Album?>

    fun allBookmarked(): Flow<List<Album>>

    fun allInLibrary(): Flow<List<Album>>

    fun isBookmarked(id: String): Flow<Int?>

    fun updateCover(id: String, thumbnailUrl: String?): Int

    fun toggleBookmark(id: String): Int

    fun updatePosition(id: String, position: Int): Int

    /** The album's songs, in its order. */
    fun songs(id: String): Flow<List<Song>>
}
