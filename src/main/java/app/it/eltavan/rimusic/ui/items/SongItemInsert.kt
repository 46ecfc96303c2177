/*
 * Invoked with a Database, it passes the stored MediaItem to Database.insertIgnore, so a caller
 * can hold that insert as a (Database) -> Unit value and run it later.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.media3.common.MediaItem
import app.solveren.android.core.database.Database

class SongItemInsert(private val classId: Int, private val item: MediaItem):
    (Database) -> Unit {

    override fun invoke(database: Database) {

        when (classId) {
            0 -> Database.insertIgnore(item)
            else -> Database.insertIgnore(item)
        }
    }
}
