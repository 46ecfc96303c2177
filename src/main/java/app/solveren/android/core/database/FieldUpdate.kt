/*
 * Builds and runs one write against Song, Album or SongAlbumMap on the connection it is handed,
 * with fieldId choosing the statement. For most ids it binds newValue and then targetId into an
 * UPDATE and returns the changed-row count as an Int. For fieldId 4 it inserts a song-album link
 * and returns Unit, so callers must cast the Any result according to the id they passed.
 */
package app.solveren.android.core.database

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class FieldUpdate(
    private val newValue: String,
    private val targetId: String,
    private val fieldId: Int,
) : Function1<SQLiteConnection, Any> {

    override fun invoke(__connection: SQLiteConnection): Any {
        val query: String
        // Any fieldId outside 0 to 5 falls through to the Song thumbnailUrl update.
        when (fieldId) {
            0 -> query = "UPDATE Song SET title = ? WHERE id = ?"
            1 -> query = "UPDATE Album SET thumbnailUrl = ? WHERE id = ?"
            2 -> query = "UPDATE Album SET authorsText = ? WHERE id = ?"
            3 -> query = "UPDATE Album SET title = ? WHERE id = ?"
            4 -> query = "\n        INSERT OR IGNORE INTO SongAlbumMap ( songId, albumId, position )\n        VALUES( \n            ?,\n            ?,\n            CASE\n                WHEN ? < 0 THEN COALESCE(\n                    (\n                        SELECT MAX(position) + 1 \n                        FROM SongAlbumMap \n                        WHERE albumId = ?\n                    ), \n                    0\n                )\n                ELSE ? \n            END\n        )\n    "
            5 -> query = "UPDATE Song SET artistsText = ? WHERE id = ?"
            else -> query = "UPDATE Song SET thumbnailUrl = ? WHERE id = ?"
        }
        return __connection.prepare(query).use { __stmt ->
            if (fieldId != 4) {
                __stmt.bindText(1, newValue)
                __stmt.bindText(2, targetId)
                __stmt.step()
                getTotalChangedRows(__connection)
            } else {
                // newValue : id du morceau, targetId : id de l'album ; -1 place le morceau en fin d'album
                __stmt.bindText(1, newValue)
                __stmt.bindText(2, targetId)
                // Binding -1 here makes the CASE take its COALESCE branch, so the position becomes
                // MAX(position)+1 for that album, or 0 when the album has no rows: positions 0, 1,
                // 2 give 3. The fifth parameter is then never read.
                __stmt.bindLong(3, -1L)
                __stmt.bindText(4, targetId)
                __stmt.bindLong(5, -1L)
                __stmt.step()
                Unit
            }
        }
    }
}
