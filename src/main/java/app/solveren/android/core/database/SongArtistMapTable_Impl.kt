/*
 * Adds one song–artist row in a blocking write transaction; with OR IGNORE, a row breaking a
 * unique or not-null constraint is skipped silently and the caller cannot tell.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

public class SongArtistMapTable_Impl(@JvmField public val __db: RoomDatabase) : SongArtistMapTable {
  public override fun insert(songId: String, artistId: String): Unit = performBlocking(__db, false, true) {
    it.prepare("INSERT OR IGNORE INTO SongArtistMap (songId, artistId) VALUES (?, ?)").use { stmt ->
      stmt.bindText(1, songId)
      stmt.bindText(2, artistId)
      stmt.step()
    }
  }
}
