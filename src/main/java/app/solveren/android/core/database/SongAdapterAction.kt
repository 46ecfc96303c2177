/*
 * Runs one entity write for a Song through the adapters owned by the given SongTable_Impl:
 * actionId 0 deletes, 1 updates, 2 upserts and any other value inserts, all on the connection
 * passed in.
 */
package app.solveren.android.core.database

import androidx.sqlite.SQLiteConnection

import app.it.eltavan.rimusic.models.Song

class SongAdapterAction(
    private val table: SongTable_Impl,
    private val song: Song,
    private val actionId: Int,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(__connection: SQLiteConnection) {
        when (actionId) {
            0 -> table.__deleteAdapterOfSong.handle(__connection, song)
            1 -> table.__updateAdapterOfSong.handle(__connection, song)
            2 -> table.__upsertAdapterOfSong.upsert(__connection, song)
            else -> table.__insertAdapterOfSong.insert(__connection, song)
        }
    }
}
