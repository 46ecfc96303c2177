/*
 * Sets the position column of one Song, Album or Artist row, picked by fieldId (0 Song, 1 Album,
 * any other value Artist), and returns how many rows changed, which is 0 when no row has that id.
 */
package app.solveren.android.core.database

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class PositionUpdate(
    private val position: Int,
    private val fieldId: Int,
    private val id: String,
) : Function1<SQLiteConnection, Int> {

    override fun invoke(__connection: SQLiteConnection): Int {
        val query: String
        when (fieldId) {
            0 -> query = "UPDATE Song SET position = ? WHERE id = ?"
            1 -> query = "UPDATE Album SET position = ? WHERE id = ?"
            else -> query = "UPDATE Artist SET position = ? WHERE id = ?"
        }
        return __connection.prepare(query).use { __stmt ->
            __stmt.bindLong(1, position.toLong())
            __stmt.bindText(2, id)
            __stmt.step()
            getTotalChangedRows(__connection)
        }
    }
}
