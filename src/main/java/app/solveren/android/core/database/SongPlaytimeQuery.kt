/*
 * Sums one song's playtime over events timestamped in [startTime, endTime], inclusive, and returns
 * it as a Long.
 */
package app.solveren.android.core.database

import androidx.sqlite.SQLiteConnection

class SongPlaytimeQuery(
    private val songId: String,
    private val startTime: Long,
    private val endTime: Long
) : (SQLiteConnection) -> Long {

    override fun invoke(connection: SQLiteConnection): Long {
        connection.prepare(
            "SELECT IFNULL(SUM(E.playtime), 0) FROM Event E WHERE E.songId = ? AND E.timestamp BETWEEN ? AND ?"
        ).use { statement ->
            statement.bindText(1, songId)
            statement.bindLong(2, startTime)
            statement.bindLong(3, endTime)

            // SUM with IFNULL yields one row even with no matching events, so a song never played
            // in range gives 0.
            return if (statement.step()) {
                statement.getLong(0)
            } else {
                0L
            }
        }
    }
}
