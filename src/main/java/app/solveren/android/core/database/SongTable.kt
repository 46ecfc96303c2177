package app.solveren.android.core.database

import app.it.eltavan.rimusic.enums.SongSortBy
import app.it.eltavan.rimusic.enums.SortOrder
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/** The Song table. excludeHidden keeps only songs played at least 1 ms. */
interface SongTable {
    fun all(excludeHidden: Boolean = false): Flow<List<Song>>

    fun allFavorites(limit: Int = Int.MAX_VALUE): Flow<List<Song>>

    fun allOnDevice(): Flow<List<Song>>

    fun allDisliked(): Flow<List<Song>>

    fun findById(id: String): Flow<Song?>

    /** The song's likedAt: null when neither liked nor disliked. */
    fun likeState(songId: String): Flow<*>

    fun isLiked(songId: String): Flow<*>

    fun sortAll(sortBy: SongSortBy, sortOrder: SortOrder, excludeHidden: Boolean = false): Flow<List<Song>>

    fun insertIgnore(song: Song)

    fun toggleLike(songId: String): Int

    /** Adds [deltaMs] to the song's total play time, or sets it to [deltaMs] when [increment] is false. */
    fun updateTotalPlayTime(songId: String, deltaMs: Long, increment: Boolean): Int

    fun updatePosition(songId: String, position: Int): Int
}
