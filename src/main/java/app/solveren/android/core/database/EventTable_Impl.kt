/*
 * Implements EventTable over a RoomDatabase: a play event is inserted as one row in a blocking
 * write transaction, and the most-played and playtime lookups return Flows that rerun their query
 * whenever a watched table changes. The album, artist, playlist and single-song playtime reads are
 * handed off to the query classes of this package. The most-played songs query is built inline
 * here and uses the same time window, ranking and limit. A separate helper fills a map from song
 * id to Song and splits large key sets into chunks.
 */
package app.solveren.android.core.database

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.Song

import kotlinx.coroutines.flow.Flow

public class EventTable_Impl(
  @JvmField public val __db: RoomDatabase,
) : EventTable {
  /**
   * Builds the insert for one Event. Bind positions 1 to 4 follow the column list in createQuery,
   * so reordering only one side would put values into the wrong columns.
   */
  @JvmField
  public val __insertAdapterOfEvent: EntityInsertAdapter<Event> = object : EntityInsertAdapter<Event>() {
    // OR ABORT makes a constraint conflict fail the statement with an error instead of replacing
    // or skipping the existing row.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `Event` (`status`,`songId`,`timestamp`,`playtime`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Event) {
      statement.bindLong(1, entity.status)
      statement.bindText(2, entity.songId)
      statement.bindLong(3, entity.timestamp)
      statement.bindLong(4, entity.playTime)
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction and blocks the calling thread until the
   * row is stored.
   */
  public override fun insert(event: Event): Unit =
      performBlocking(__db, false, true) { __insertAdapterOfEvent.insert(it, event) }

  /**
   * The Flow runs MostPlayedAlbumsQuery again each time Album, SongAlbumMap or Event changes, so
   * new plays can reorder the list without a new call.
   */
  public override fun findAlbumsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<Album>> =
      createFlow(__db, false, arrayOf("Album", "SongAlbumMap", "Event"), MostPlayedAlbumsQuery(from, till, limit))

  public override fun findArtistsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<Artist>> =
      createFlow(__db, false, arrayOf("Artist", "SongArtistMap", "Event"), MostPlayedArtistsQuery(from, till, limit))

  public override fun findPlaylistsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<PlaylistPreview>> =
      createFlow(__db, false, arrayOf("Playlist", "SongPlaylistMap", "Event"), MostPlayedPlaylistsQuery(from, till, limit))

  /**
   * Emits the summed playtime of one song in the window and recomputes it whenever Event changes;
   * it is 0 when the song has no events there.
   */
  public override fun playTime(songId: String, from: Long, till: Long): Flow<Long> =
      createFlow(__db, false, arrayOf("Event"), SongPlaytimeQuery(songId, from, till))

  /**
   * Runs DatabaseQueryLambda(20) as a blocking write transaction and casts its result to Int.
   */
  public override fun clearHistory(): Int = performBlocking(__db, false, true, DatabaseQueryLambda(20)) as Int

  public override fun findSongsMostPlayedBetween(
    from: Long,
    till: Long,
    limit: Int,
  ): Flow<List<Song>> {
    // Ranks songs by the total playtime of their events with a timestamp in [from, till], both
    // ends inclusive under BETWEEN. For example, a song played 120000 and 60000 ms in range sums
    // to 180000 and comes before one at 150000.
    val _sql: String = """
        |
        |        SELECT DISTINCT S.*
        |        FROM Song S
        |        JOIN Event E ON E.songId = S.id
        |        WHERE E."timestamp" BETWEEN ? AND ?
        |        GROUP BY E.songId 
        |        ORDER BY SUM(E.playtime) DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("Song", "Event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, from)
        _argIndex = 2
        _stmt.bindLong(_argIndex, till)
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up by name on the prepared statement, so a missing column
        // throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
        val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
        val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<Song> = mutableListOf()
        while (_stmt.step()) {
          val _item: Song
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          // Nullable columns are checked with isNull first and mapped to null, while id, title,
          // totalPlayTimeMs and position are read directly.
          val _tmpArtistsText: String?
          if (_stmt.isNull(_columnIndexOfArtistsText)) {
            _tmpArtistsText = null
          } else {
            _tmpArtistsText = _stmt.getText(_columnIndexOfArtistsText)
          }
          val _tmpDurationText: String?
          if (_stmt.isNull(_columnIndexOfDurationText)) {
            _tmpDurationText = null
          } else {
            _tmpDurationText = _stmt.getText(_columnIndexOfDurationText)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpLikedAt: Long?
          if (_stmt.isNull(_columnIndexOfLikedAt)) {
            _tmpLikedAt = null
          } else {
            _tmpLikedAt = _stmt.getLong(_columnIndexOfLikedAt)
          }
          val _tmpTotalPlayTimeMs: Long
          _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup or a row
        // read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Fills the values of _map, keyed by song id, with the Song whose id matches. Keys with no
   * matching row are not given a Song, and an empty map returns at once.
   */
  public fun __fetchRelationshipSongAsappItEltavanRimusicModelsSong(_connection: SQLiteConnection,
      _map: ArrayMap<String, Song?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    // Above the bind limit, keys are copied in groups of MAX_BIND_PARAMETER_CNT into _tmpMap with
    // null values. Each group is fetched by a recursive call and its results are copied back. With
    // a limit of L, 2L+5 keys give calls of L, L and 5 keys.
    if (_map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks so that the bind parameter count stays within SQLite's limit
      val _tmpMap: ArrayMap<String, Song?> = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
      val _limit: Int = _map.size
      var _mapIndex: Int = 0
      var _count: Int = 0
      while (_mapIndex < _limit) {
        _tmpMap[_map.keyAt(_mapIndex)] = null
        _mapIndex++
        _count++
        if (_count == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipSongAsappItEltavanRimusicModelsSong(_connection, _tmpMap)
          // putAll only overwrites values of keys already in _map, so its size and the indices
          // read through keyAt stay the same while the loop runs.
          _map.putAll(_tmpMap as Map<String, Song?>)
          _tmpMap.clear()
          _count = 0
        }
      }
      // Sends the last partial group, which the count check inside the loop never reaches.
      if (_count > 0) {
        __fetchRelationshipSongAsappItEltavanRimusicModelsSong(_connection, _tmpMap)
        _map.putAll(_tmpMap as Map<String, Song?>)
      }
      return
    }
    val _sql: String = buildString {
      // The column order here fixes the positions 0 to 7 used when reading rows below.
      append("SELECT `id`,`title`,`artistsText`,`durationText`,`thumbnailUrl`,`likedAt`,`totalPlayTimeMs`,`position` FROM `Song` WHERE `id` IN (")
      val _inputSize: Int = _map.size
      // Appends one ? per key, so the placeholder count equals _map.size and each key binds in
      // iteration order starting at index 1.
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no id column, the map is left untouched, and the finally block still
      // closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfTitle: Int = 1
      val _columnIndexOfArtistsText: Int = 2
      val _columnIndexOfDurationText: Int = 3
      val _columnIndexOfThumbnailUrl: Int = 4
      val _columnIndexOfLikedAt: Int = 5
      val _columnIndexOfTotalPlayTimeMs: Int = 6
      val _columnIndexOfPosition: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_tmpKey in _map) {
          val _item_1: Song
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtistsText: String?
          if (_stmt.isNull(_columnIndexOfArtistsText)) {
            _tmpArtistsText = null
          } else {
            _tmpArtistsText = _stmt.getText(_columnIndexOfArtistsText)
          }
          val _tmpDurationText: String?
          if (_stmt.isNull(_columnIndexOfDurationText)) {
            _tmpDurationText = null
          } else {
            _tmpDurationText = _stmt.getText(_columnIndexOfDurationText)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpLikedAt: Long?
          if (_stmt.isNull(_columnIndexOfLikedAt)) {
            _tmpLikedAt = null
          } else {
            _tmpLikedAt = _stmt.getLong(_columnIndexOfLikedAt)
          }
          val _tmpTotalPlayTimeMs: Long
          _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item_1 = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
          // Assigning by key replaces the value in place, so a later row with the same id would
          // overwrite the earlier Song.
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
