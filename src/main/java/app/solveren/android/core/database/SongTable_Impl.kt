package app.solveren.android.core.database

import androidx.core.os.performBlocking
import androidx.room.RoomDatabase
import androidx.tracing.Trace
import androidx.work.impl.OperationImpl

import app.it.eltavan.rimusic.enums.SongSortBy
import app.it.eltavan.rimusic.enums.SortOrder
import app.it.eltavan.rimusic.models.Song

import it.eltavan.piped.PipedPlaylistsQuery

import kotlinx.coroutines.flow.Flow

/**
 * Every read below reruns its query as a Flow, and every write goes through performBlocking on
 * __db.
 */
class SongTable_Impl(val __db: RoomDatabase) {

    // ─── Adapters ─────────────────────────────────────────────────────────────
    val __insertAdapterOfSong = SongInsertAdapter(0)
    val __deleteAdapterOfSong = SongDeleteAdapter(0)
    val __updateAdapterOfSong = SongDeleteAdapter(11)
    val __upsertAdapterOfSong = OperationImpl(
        SongInsertAdapter(14),
        SongDeleteAdapter(12),
        4,
    )

    // ─── Lecture ──────────────────────────────────────────────────────────────
    fun all(excludeHidden: Boolean = false): Flow<List<Song>> =
        Trace.createFlow(__db, false, arrayOf("Song"), SongQueryLambda(0, excludeHidden))

    fun allFavorites(limit: Int = Int.MAX_VALUE): Flow<List<Song>> =
        Trace.createFlow(
            __db, false, arrayOf("Song"),
            AlbumSongsLambda(limit, 8),
        )

    fun allOnDevice(): Flow<List<Song>> =
        Trace.createFlow(
            __db, false, arrayOf("Song"),
            SongOnDeviceLambda(28),
        )

    fun findById(id: String): Flow<Song?> =
        Trace.createFlow(__db, false, arrayOf("Song"), PipedPlaylistsQuery(id, 4))

    fun likeState(songId: String): Flow<*> =
        Trace.createFlow(__db, false, arrayOf("Song"), PipedPlaylistsQuery(songId, 7))

    fun isLiked(songId: String): Flow<*> =
        Trace.createFlow(__db, false, arrayOf("Song"), PipedPlaylistsQuery(songId, 6))

    fun sortAll(
        sortBy: SongSortBy,
        sortOrder: SortOrder,
        excludeHidden: Boolean = false,
    ): Flow<List<Song>> {
        // The branch is chosen by ordinal, so reordering or inserting SongSortBy constants changes
        // which query runs. An ordinal above 9 throws.
        val flow: Flow<*> = when (sortBy.ordinal) {
            0 -> SortAllByArtistMap(all(excludeHidden), 28)
            1 -> SortAllByArtistMap(all(excludeHidden), 29)
            2 -> SortAllByTitleMap(all(excludeHidden), 0)
            3 -> all(excludeHidden)
            // Branches 4 and 8 run their own query, which also names tables beyond Song, instead
            // of remapping all().
            4 -> Trace.createFlow(__db, false, arrayOf("Song", "Event"), SongQueryLambda(8, excludeHidden))
            5 -> SortAllByArtistMap(all(excludeHidden), 27)
            6 -> SortAllByArtistMap(all(excludeHidden), 0)
            7 -> SortAllByArtistMap(all(excludeHidden), 26)
            8 -> Trace.createFlow(__db, false, arrayOf("Song", "SongAlbumMap", "Album"), SongQueryLambda(6, excludeHidden))
            9 -> Trace.createFlow(__db, false, arrayOf("Song"), SongQueryLambda(7, excludeHidden))
            else -> throw NoWhenBranchMatchedException()
        }
        // sortOrder is applied to the result of every branch, including the ones with their own
        // query.
        return SortAllMap(flow, sortOrder, 0)
    }

    // ─── Écriture ─────────────────────────────────────────────────────────────
    fun insertIgnore(song: Song) {
        // Action id 3 falls to the insert adapter in SongAdapterAction's else branch.
        performBlocking(__db, false, true, SongAdapterAction(this, song, 3))
    }

    /**
     * The blocking result is read as a Number and truncated to Int. Any other result type throws
     * ClassCastException.
     */
    fun toggleLike(songId: String): Int =
        (performBlocking(__db, false, true, PipedPlaylistsQuery(songId, 8)) as Number).toInt()
}
