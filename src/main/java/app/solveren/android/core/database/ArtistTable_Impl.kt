/*
 * Implements ArtistTable on the RoomDatabase. Writes and the name lookup run through
 * performBlocking, while the list queries become Flows from createFlow, re-run when any listed
 * table changes. DatabaseQueryLambda, PositionUpdate and SongListQuery pick their SQL by a numeric
 * id, so each number here must match the query those classes hold for it.
 */
package app.solveren.android.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class ArtistTable_Impl(@JvmField public val __db: RoomDatabase) : ArtistTable {
  /**
   * OR ABORT makes an insert with an existing id fail the statement instead of replacing the row.
   */
  private val __insertAdapterOfArtist = object : EntityInsertAdapter<Artist>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `Artist` (`id`,`name`,`thumbnailUrl`,`timestamp`,`bookmarkedAt`,`isYoutubeArtist`,`position`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Artist) {
      statement.bindText(1, entity.id)
      // The elvis branch runs when the field is null and stores SQL NULL.
      entity.name?.let { statement.bindText(2, it) } ?: statement.bindNull(2)
      entity.thumbnailUrl?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
      entity.timestamp?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
      entity.bookmarkedAt?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
      statement.bindBoolean(6, entity.isYoutubeArtist)
      statement.bindLong(7, entity.position.toLong())
    }
  }

  /**
   * The flags are read-only false and in-transaction true, so the insert runs in a write
   * transaction.
   */
  public override fun insert(artist: Artist): Unit =
      performBlocking(__db, false, true) { __insertAdapterOfArtist.insert(it, artist) }

  /**
   * The list names every table the query reads, so a change to playlist links also refreshes this
   * Flow. byPosition picks id 17, and otherwise 16.
   */
  public override fun allInPlaylists(byPosition: Boolean): Flow<List<Artist>> = createFlow(
      __db, false, arrayOf("Artist", "SongArtistMap", "SongPlaylistMap"),
      DatabaseQueryLambda(if (byPosition) 17 else 16)) as Flow<List<Artist>>

  /**
   * Here byPosition picks 18 and otherwise 19, the reverse of the numeric order used above.
   */
  public override fun allBookmarked(byPosition: Boolean): Flow<List<Artist>> = createFlow(
      __db, false, arrayOf("Artist"), DatabaseQueryLambda(if (byPosition) 18 else 19)) as Flow<List<Artist>>

  public override fun updatePosition(id: String, position: Int): Int =
      performBlocking(__db, false, true, PositionUpdate(position, 2, id))

  public override fun songs(id: String): Flow<List<Song>> =
      createFlow(__db, false, arrayOf("Song", "SongArtistMap"), SongListQuery(id, 1))

  /**
   * Read-only and outside a transaction. If several artists of the song share the name, the SQL
   * does not fix which id comes first.
   */
  public override fun songArtistId(songId: String, name: String): String? = performBlocking(__db, true, false) {
    it.prepare("SELECT A.id FROM Artist A JOIN SongArtistMap M ON M.artistId = A.id WHERE M.songId = ? AND A.name = ?").use { stmt ->
      stmt.bindText(1, songId)
      stmt.bindText(2, name)
      // A false step() means no row matched, which gives null.
      if (stmt.step()) stmt.getText(0) else null
    }
  }
}
