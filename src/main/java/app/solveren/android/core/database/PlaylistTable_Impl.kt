/*
 * Implements PlaylistTable on Room. Writes run through performBlocking as blocking write
 * transactions. Reads are flows from createFlow that rerun whenever one of the tables they list
 * changes. The three preview lists share one helper and differ only in the class id passed to
 * DatabaseQueryLambda.
 */
package app.solveren.android.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class PlaylistTable_Impl(@JvmField public val __db: RoomDatabase) : PlaylistTable {
  private val __insertAdapterOfPlaylist = object : EntityInsertAdapter<Playlist>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `Playlist` (`id`,`name`,`browseId`,`isEditable`,`isYoutubePlaylist`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      entity.browseId?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
      statement.bindBoolean(4, entity.isEditable)
      statement.bindBoolean(5, entity.isYoutubePlaylist)
      statement.bindLong(6, entity.position.toLong())
    }
  }

  public override fun insert(playlist: Playlist): Long =
      performBlocking(__db, false, true) { __insertAdapterOfPlaylist.insertAndReturnId(it, playlist) }

  public override fun allPreviews(): Flow<List<PlaylistPreview>> = previews(22)

  public override fun allPreviewsByPosition(): Flow<List<PlaylistPreview>> = previews(23)

  public override fun allPreviewsByPlayTime(): Flow<List<PlaylistPreview>> = previews(24)

  /**
   * This flow reruns on changes to Song or SongPlaylistMap but not to Playlist, so a rename alone
   * does not re-emit the song list.
   */
  public override fun songs(id: Long): Flow<List<Song>> =
      createFlow(__db, false, arrayOf("Song", "SongPlaylistMap"), SongListQuery(id.toString(), 2))

  public override fun rename(id: Long, name: String): Unit = performBlocking(__db, false, true) {
    it.prepare("UPDATE Playlist SET name = ? WHERE id = ?").use { stmt ->
      stmt.bindText(1, name)
      stmt.bindLong(2, id)
      stmt.step()
    }
  }

  public override fun delete(id: Long): Unit = performBlocking(__db, false, true) {
    // Both deletes run in one transaction, with the map rows removed first, so no SongPlaylistMap
    // row is left pointing at the deleted playlist. Song rows stay untouched.
    for (sql in listOf("DELETE FROM SongPlaylistMap WHERE playlistId = ?", "DELETE FROM Playlist WHERE id = ?"))
      it.prepare(sql).use { stmt ->
        stmt.bindLong(1, id)
        stmt.step()
      }
  }

  /**
   * The cast is unchecked. The element type depends on what DatabaseQueryLambda yields for class
   * ids 22, 23 and 24, and a mismatch shows up only when a collector reads an element.
   */
  private fun previews(classId: Int) = createFlow(
      __db, false, arrayOf("Playlist", "SongPlaylistMap", "Song"), DatabaseQueryLambda(classId)) as Flow<List<PlaylistPreview>>
}
