/*
 * Implements LyricsTable on Room. findBySongId returns a flow from createFlow that reruns its
 * one-row query whenever the Lyrics table changes. upsert writes through performBlocking as a
 * blocking write inside a transaction.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import app.it.eltavan.rimusic.models.Lyrics
import kotlinx.coroutines.flow.Flow

public class LyricsTable_Impl(@JvmField public val __db: RoomDatabase) : LyricsTable {
  public override fun findBySongId(songId: String): Flow<Lyrics?> = createFlow(__db, false, arrayOf("Lyrics")) { connection ->
    connection.prepare("SELECT songId, fixed, synced FROM Lyrics WHERE songId = ?").use {
      it.bindText(1, songId)
      // Only the first matching row is read, and with no row the flow emits null. The fixed and
      // synced columns are nullable, so each is checked for NULL before its text is read.
      if (!it.step()) null else Lyrics(it.getText(0), if (it.isNull(1)) null else it.getText(1), if (it.isNull(2)) null else it.getText(2))
    }
  }

  public override fun upsert(lyrics: Lyrics): Unit = performBlocking(__db, false, true) { connection ->
    connection.prepare("INSERT OR REPLACE INTO Lyrics (songId, fixed, synced) VALUES (?, ?, ?)").use {
      it.bindText(1, lyrics.songId)
      // A null fixed or synced value binds SQL NULL, so an upsert that passes null clears the
      // value stored before.
      lyrics.fixed?.let { v -> it.bindText(2, v) } ?: it.bindNull(2)
      lyrics.synced?.let { v -> it.bindText(3, v) } ?: it.bindNull(3)
      it.step()
    }
  }
}
