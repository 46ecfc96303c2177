/*
 * Each call runs one statement on the caller's connection, and use closes it on every exit,
 * exceptions included.
 */
package app.solveren.android.core.database

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.it.eltavan.rimusic.models.Song

/**
 * The one-song reads and writes of SongTable_Impl, picked by classId: 4 the song, 6 whether it is
 * liked, 7 its likedAt, 8 toggles the like (a liked song loses it, any other is liked now).
 */
class SongByIdQuery(private val songId: String, private val classId: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (classId) {
        4 -> connection.prepare("SELECT id, title, artistsText, durationText, thumbnailUrl, likedAt, totalPlayTimeMs, position FROM Song WHERE id = ?").use {
            it.bindText(1, songId)
            // Reads go by column position, so this SELECT list and these reads must change
            // together; an unknown id yields null.
            if (!it.step()) null else Song(
                it.getText(0), it.getText(1),
                if (it.isNull(2)) null else it.getText(2),
                if (it.isNull(3)) null else it.getText(3),
                if (it.isNull(4)) null else it.getText(4),
                if (it.isNull(5)) null else it.getLong(5),
                it.getLong(6), it.getLong(7).toInt(),
            )
        }
        6 -> connection.prepare("SELECT likedAt > 0 FROM Song WHERE id = ?").use {
            it.bindText(1, songId)
            // An unknown id stops at step() and gives false; otherwise only a comparison result of
            // exactly 1 counts as liked.
            it.step() && it.getLong(0) == 1L
        }
        7 -> connection.prepare("SELECT likedAt FROM Song WHERE id = ?").use {
            it.bindText(1, songId)
            if (!it.step() || it.isNull(0)) null else it.getLong(0)
        }
        else -> connection.prepare("UPDATE Song SET likedAt = CASE WHEN likedAt > 0 THEN NULL ELSE ? END WHERE id = ?").use {
            // Any other classId toggles: a positive likedAt becomes NULL, while a NULL, zero or
            // negative one takes this timestamp in milliseconds.
            it.bindLong(1, System.currentTimeMillis())
            it.bindText(2, songId)
            it.step()
            // Counts the rows this UPDATE changed, so 0 means no song has this id.
            getTotalChangedRows(connection)
        }
    }
}
