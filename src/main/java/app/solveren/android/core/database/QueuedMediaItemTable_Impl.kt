package app.solveren.android.core.database

import android.os.Parcel
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.it.eltavan.rimusic.models.QueuedMediaItem

@Suppress("UNCHECKED_CAST")
public class QueuedMediaItemTable_Impl(@JvmField public val __db: RoomDatabase) : QueuedMediaItemTable {
  // The MediaItem is stored as its Bundle in a marshalled Parcel, the form DatabaseQueryLambda reads;
  // the Bundle keeps the item's URI and cache key, which playback of the restored item needs.
  private val __insertAdapterOfQueuedMediaItem = object : EntityInsertAdapter<QueuedMediaItem>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `QueuedMediaItem` (`id`,`mediaItem`,`position`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: QueuedMediaItem) {
      statement.bindLong(1, entity.id)
      val parcel = Parcel.obtain()
      parcel.writeBundle(entity.mediaItem.toBundleIncludeLocalConfiguration())
      statement.bindBlob(2, parcel.marshall())
      parcel.recycle()
      entity.position?.let { statement.bindLong(3, it) } ?: statement.bindNull(3)
    }
  }

  public override fun insert(items: List<QueuedMediaItem>): Unit =
      performBlocking(__db, false, true) { __insertAdapterOfQueuedMediaItem.insert(it, items) }

  public override fun queue(): List<QueuedMediaItem> =
      performBlocking(__db, true, false, DatabaseQueryLambda(26)) as List<QueuedMediaItem>

  public override fun clearQueue(): Int = performBlocking(__db, false, true, DatabaseQueryLambda(25)) as Int
}
