/*
 * Adds one song–playlist row in a blocking write transaction, binding the playlist as an integer;
 * OR IGNORE skips a row breaking a unique or not-null constraint without any error.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

public class SongPlaylistMapTable_Impl(@JvmField public val __db: RoomDatabase) : SongPlaylistMapTable {
  public override fun insert(songId: String, playlistId: Long): Unit = performBlocking(__db, false, true) {
    it.prepare("INSERT OR IGNORE INTO SongPlaylistMap (songId, playlistId) VALUES (?, ?)").use { stmt ->
      stmt.bindText(1, songId)
      stmt.bindLong(2, playlistId)
      stmt.step()
    }
  }
}
