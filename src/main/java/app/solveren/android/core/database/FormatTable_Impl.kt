/*
 * Stores and reads the Format row of a song, looked up by its songId, on top of a RoomDatabase.
 * The read is built with createFlow over the "Format" table, so its Flow emits again after that
 * table changes. Both writes go through performBlocking as blocking calls that may write, run
 * inside a transaction. upsert uses INSERT OR REPLACE, so a row that conflicts with an existing
 * one replaces it instead of failing.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import app.it.eltavan.rimusic.models.Format
import kotlinx.coroutines.flow.Flow

public class FormatTable_Impl(@JvmField public val __db: RoomDatabase) : FormatTable {
  public override fun findBySongId(songId: String): Flow<Format?> = createFlow(__db, false, arrayOf("Format")) { connection ->
    connection.prepare("SELECT songId, itag, mimeType, bitrate, contentLength, lastModified, loudnessDb FROM Format WHERE songId = ?").use {
      it.bindText(1, songId)
      // Only the first matching row is read, and no row gives null. itag comes back as a 64-bit
      // value cut to Int, and loudnessDb as a double narrowed to Float.
      if (!it.step()) null else Format(
        it.getText(0),
        if (it.isNull(1)) null else it.getLong(1).toInt(),
        if (it.isNull(2)) null else it.getText(2),
        if (it.isNull(3)) null else it.getLong(3),
        if (it.isNull(4)) null else it.getLong(4),
        if (it.isNull(5)) null else it.getLong(5),
        if (it.isNull(6)) null else it.getDouble(6).toFloat(),
      )
    }
  }

  public override fun updateContentLengthOf(songId: String): Unit = performBlocking(__db, false, true) { connection ->
    connection.prepare("UPDATE Format SET contentLength = NULL WHERE songId = ?").use {
      it.bindText(1, songId)
      it.step()
    }
  }

  public override fun upsert(format: Format): Unit = performBlocking(__db, false, true) { connection ->
    connection.prepare("INSERT OR REPLACE INTO Format (songId, itag, mimeType, bitrate, contentLength, lastModified, loudnessDb) VALUES (?, ?, ?, ?, ?, ?, ?)").use {
      it.bindText(1, format.songId)
      // Each absent field binds an explicit NULL. itag is widened to Long and loudnessDb to Double
      // before binding.
      format.itag?.let { v -> it.bindLong(2, v.toLong()) } ?: it.bindNull(2)
      format.mimeType?.let { v -> it.bindText(3, v) } ?: it.bindNull(3)
      format.bitrate?.let { v -> it.bindLong(4, v) } ?: it.bindNull(4)
      format.contentLength?.let { v -> it.bindLong(5, v) } ?: it.bindNull(5)
      format.lastModified?.let { v -> it.bindLong(6, v) } ?: it.bindNull(6)
      format.loudnessDb?.let { v -> it.bindDouble(7, v.toDouble()) } ?: it.bindNull(7)
      it.step()
    }
  }
}
