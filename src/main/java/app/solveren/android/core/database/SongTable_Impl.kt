/*
 * Implements SongTable on a RoomDatabase. Reads are Room flows built by createFlow with the names
 * of the tables they observe, so each one re-runs its query and emits again when one of those
 * tables changes. Writes go through performBlocking on a writable connection inside a transaction,
 * handing it action objects that run the SQL and return counts or Unit.
 */
package app.solveren.android.core.database

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking

import app.it.eltavan.rimusic.enums.SongSortBy
import app.it.eltavan.rimusic.enums.SortOrder
import app.it.eltavan.rimusic.models.Song

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class SongTable_Impl(val __db: RoomDatabase) : SongTable {

    // ─── Adapters ─────────────────────────────────────────────────────────────
    val __insertAdapterOfSong = SongInsertAdapter(0)
    val __deleteAdapterOfSong = DeleteOrUpdateAdapter(0)
    val __updateAdapterOfSong = DeleteOrUpdateAdapter(11)
    /**
     * Room's upsert adapter tries the insert first and, on a unique-constraint conflict, falls
     * back to the update adapter.
     */
    val __upsertAdapterOfSong = EntityUpsertAdapter(
        SongInsertAdapter(14),
        DeleteOrUpdateAdapter(12),
    )

    // ─── Lecture ──────────────────────────────────────────────────────────────
    override fun all(excludeHidden: Boolean): Flow<List<Song>> =
        createFlow(__db, false, arrayOf("Song"), SongQueryLambda(0, excludeHidden)) as Flow<List<Song>>

    override fun allFavorites(limit: Int): Flow<List<Song>> =
        createFlow(
            __db, false, arrayOf("Song"),
            LimitedSongQueryLambda(limit, 8),
        ) as Flow<List<Song>>

    override fun allOnDevice(): Flow<List<Song>> =
        createFlow(
            __db, false, arrayOf("Song"),
            DatabaseQueryLambda(28),
        ) as Flow<List<Song>>

    override fun allDisliked(): Flow<List<Song>> =
        createFlow(__db, false, arrayOf("Song"), DatabaseQueryLambda(0)) as Flow<List<Song>>

    override fun findById(id: String): Flow<Song?> =
        createFlow(__db, false, arrayOf("Song"), SongByIdQuery(id, 4)) as Flow<Song?>

    override fun likeState(songId: String): Flow<*> =
        createFlow(__db, false, arrayOf("Song"), SongByIdQuery(songId, 7))

    override fun isLiked(songId: String): Flow<*> =
        createFlow(__db, false, arrayOf("Song"), SongByIdQuery(songId, 6))

    override fun sortAll(
        sortBy: SongSortBy,
        sortOrder: SortOrder,
        excludeHidden: Boolean,
    ): Flow<List<Song>> {
        // Branches follow the enum's declaration order, so reordering the SongSortBy constants
        // changes which query each sort uses, and an ordinal past 9 throws.
        val flow: Flow<*> = when (sortBy.ordinal) {
            0 -> ListMappingFlow(all(excludeHidden), 28)
            1 -> ListMappingFlow(all(excludeHidden), 29)
            2 -> SongTableSortAllByTitleFlow(all(excludeHidden), 0)
            3 -> all(excludeHidden)
            // This flow also lists Event, so it emits again when events change, not only when
            // songs do.
            4 -> createFlow(__db, false, arrayOf("Song", "Event"), SongQueryLambda(8, excludeHidden))
            5 -> ListMappingFlow(all(excludeHidden), 27)
            6 -> ListMappingFlow(all(excludeHidden), 0)
            7 -> ListMappingFlow(all(excludeHidden), 26)
            // The album tables are observed here too, so edits to album links or albums refresh
            // the list.
            8 -> createFlow(__db, false, arrayOf("Song", "SongAlbumMap", "Album"), SongQueryLambda(6, excludeHidden))
            9 -> createFlow(__db, false, arrayOf("Song"), SongQueryLambda(7, excludeHidden))
            else -> throw NoWhenBranchMatchedException()
        }
        // Every branch ends here, passed with sortOrder to SortAllMapFlow; these casts are
        // unchecked, which is why the class carries the suppression.
        return SortAllMapFlow(flow as Flow<List<Any>>, sortOrder, 0) as Flow<List<Song>>
    }

    // ─── Écriture ─────────────────────────────────────────────────────────────
    override fun insertIgnore(song: Song) {
        // actionId 3 takes the insert-adapter branch of SongAdapterAction.
        performBlocking(__db, false, true, SongAdapterAction(this, song, 3))
    }

    /**
     * The result is read as any Number before conversion, so either a Long or an Int from the
     * action works.
     */
    override fun toggleLike(songId: String): Int =
        (performBlocking(__db, false, true, SongByIdQuery(songId, 8)) as Number).toInt()

    override fun updateTotalPlayTime(songId: String, deltaMs: Long, increment: Boolean): Int =
        performBlocking(__db, false, true, SongPlayTimeAction(deltaMs, songId, increment)) as Int

    /**
     * fieldId 0 targets the Song table, and the return is the changed-row count, which is 0 for an
     * unknown id.
     */
    override fun updatePosition(songId: String, position: Int): Int =
        performBlocking(__db, false, true, PositionUpdate(position, 0, songId))
}
