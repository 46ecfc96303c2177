/*
 * Runs a FieldUpdate built from the song id, the album id and the number 4 as one blocking write
 * transaction.
 */
package app.solveren.android.core.database

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

public class SongAlbumMapTable_Impl(@JvmField public val __db: RoomDatabase) : SongAlbumMapTable {
  public override fun insertAtEnd(songId: String, albumId: String) {
    performBlocking(__db, false, true, FieldUpdate(songId, albumId, 4))
  }
}
