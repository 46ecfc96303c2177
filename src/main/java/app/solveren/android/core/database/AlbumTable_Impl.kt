/*
 * Stores and reads Album rows in a Room SQLite database. Writes are blocking calls, and reads are
 * Flows that run their query again whenever an observed table changes. The adapters built in init
 * all bind the same seven columns in the same order: id, title, year, thumbnailUrl, shareUrl,
 * timestamp, bookmarkedAt. The update variants bind id once more as the WHERE argument. Writes go
 * through performBlocking as writable transactions. Each read prepares a statement inside
 * createFlow, finds the column indexes by name, maps each row into an Album and closes the
 * statement in finally, so any change a write makes to Album reaches the flows that watch that
 * table.
 */
package app.solveren.android.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/**
 * Every statement in this class runs on the RoomDatabase passed in here, through either
 * performBlocking or createFlow.
 */
class AlbumTable_Impl(
  __db: RoomDatabase,
) : AlbumTable {
  @JvmField
  val __db: RoomDatabase

  /**
   * Used by insertIgnore; its SQL uses OR IGNORE, so a conflicting row is skipped instead of
   * raising an error.
   */
  val __insertAdapterOfAlbum: EntityInsertAdapter<Album>

  val __updateAdapterOfAlbum: EntityDeleteOrUpdateAdapter<Album>

  /**
   * Pairs a plain INSERT with an UPDATE by id, so that upsert can fall back to the update when the
   * insert hits a conflict.
   */
  val __upsertAdapterOfAlbum: EntityUpsertAdapter<Album>
  init {
    this.__db = __db
    this.__insertAdapterOfAlbum = object : EntityInsertAdapter<Album>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `Album` (`id`,`title`,`year`,`thumbnailUrl`,`shareUrl`,`timestamp`,`bookmarkedAt`) VALUES (?,?,?,?,?,?,?)"

      // Binds the placeholders 1 to 7 in the column order of the INSERT above; each index must
      // match its column's position in the SQL string.
      protected override fun bind(statement: SQLiteStatement, entity: Album) {
        statement.bindText(1, entity.id)
        // The !! means title must not be null here, or binding throws a NullPointerException
        // before any SQL runs.
        statement.bindText(2, entity.title!!)
        // The year text is parsed as a Short: "1999" binds as 1999, while text that is not a
        // number or lies outside the Short range, such as "40000", binds as NULL.
        val _tmpYear: Short? = entity.year?.toShortOrNull()
        if (_tmpYear == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpYear.toLong())
        }
        // Each nullable field is checked first, so that a missing value is stored as SQL NULL and
        // not as an empty string or zero.
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThumbnailUrl)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpShareUrl)
        }
        // timestamp must also not be null, or the !! throws at this point.
        statement.bindLong(6, entity.timestamp!!)
        val _tmpBookmarkedAt: Long? = entity.bookmarkedAt
        if (_tmpBookmarkedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBookmarkedAt)
        }
      }
    }
    this.__updateAdapterOfAlbum = object : EntityDeleteOrUpdateAdapter<Album>() {
      protected override fun createQuery(): String =
          "UPDATE `Album` SET `id` = ?,`title` = ?,`year` = ?,`thumbnailUrl` = ?,`shareUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Album) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title!!)
        val _tmpYear: Short? = entity.year?.toShortOrNull()
        if (_tmpYear == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpYear.toLong())
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThumbnailUrl)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpShareUrl)
        }
        statement.bindLong(6, entity.timestamp!!)
        val _tmpBookmarkedAt: Long? = entity.bookmarkedAt
        if (_tmpBookmarkedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBookmarkedAt)
        }
        statement.bindText(8, entity.id)
      }
    }
    // Room's upsert adapter runs the insert first. Only when that fails with a unique-constraint
    // conflict does it run the UPDATE below with the same entity.
    this.__upsertAdapterOfAlbum = EntityUpsertAdapter<Album>(
        object : EntityInsertAdapter<Album>() {
          // This INSERT has no OR IGNORE, so a duplicate key raises the conflict that triggers the
          // update fallback; adding OR IGNORE would mean an existing row is never updated.
          protected override fun createQuery(): String = "INSERT INTO `Album` (`id`,`title`,`year`,`thumbnailUrl`,`shareUrl`,`timestamp`,`bookmarkedAt`) VALUES (?,?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: Album) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.title!!)
            val _tmpYear: Short? = entity.year?.toShortOrNull()
            if (_tmpYear == null) {
              statement.bindNull(3)
            } else {
              statement.bindLong(3, _tmpYear.toLong())
            }
            val _tmpThumbnailUrl: String? = entity.thumbnailUrl
            if (_tmpThumbnailUrl == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpThumbnailUrl)
            }
            val _tmpShareUrl: String? = entity.shareUrl
            if (_tmpShareUrl == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpShareUrl)
            }
            statement.bindLong(6, entity.timestamp!!)
            val _tmpBookmarkedAt: Long? = entity.bookmarkedAt
            if (_tmpBookmarkedAt == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmpBookmarkedAt)
            }
          }
        }
    , object : EntityDeleteOrUpdateAdapter<Album>() {
      // Overwrites every column of the row whose id matches. Column id is set to the same value it
      // is matched on, so the key stays the same.
      protected override fun createQuery(): String = "UPDATE `Album` SET `id` = ?,`title` = ?,`year` = ?,`thumbnailUrl` = ?,`shareUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ? WHERE `id` = ?"

      // The binding is the same as for the insert, plus placeholder 8.
      protected override fun bind(statement: SQLiteStatement, entity: Album) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title!!)
        val _tmpYear: Short? = entity.year?.toShortOrNull()
        if (_tmpYear == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpYear.toLong())
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThumbnailUrl)
        }
        val _tmpShareUrl: String? = entity.shareUrl
        if (_tmpShareUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpShareUrl)
        }
        statement.bindLong(6, entity.timestamp!!)
        val _tmpBookmarkedAt: Long? = entity.bookmarkedAt
        if (_tmpBookmarkedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBookmarkedAt)
        }
        // Placeholder 8 is the WHERE id, and it repeats the value bound at 1.
        statement.bindText(8, entity.id)
      }
    })
  }

  /**
   * Runs the OR IGNORE insert inside a writable transaction. If a row conflicts, nothing changes
   * and no error is reported to the caller.
   */
  public override fun insertIgnore(album: Album): Unit = performBlocking(__db, false, true)
      { _connection ->
    __insertAdapterOfAlbum.insert(_connection, album)
  }

  /**
   * Inserts the album, or replaces the stored row with the same id if one exists, all in one
   * writable transaction.
   */
  public override fun upsert(album: Album): Unit = performBlocking(__db, false, true) {
      _connection ->
    __upsertAdapterOfAlbum.upsert(_connection, album)
  }

  /**
   * Emits every album, with the highest rowid first, and emits again after each change to the
   * Album table.
   */
  public override fun all(): Flow<List<Album>> {
    val _sql: String = "SELECT * FROM Album ORDER BY rowid DESC"
    // The array lists the tables whose invalidation makes createFlow run this block again and emit
    // a fresh list.
    return createFlow(__db, false, arrayOf("Album")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is looked up by name once, before the row loop; getColumnIndexOrThrow
        // throws if the result set has no such column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _result: MutableList<Album> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so a table with no
        // rows yields an empty list.
        while (_stmt.step()) {
          val _item: Album
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          // The NULL check must come first, because SQLite returns 0 from getLong for a NULL
          // value, which would look like a real year.
          val _tmpYear: Short?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toShort()
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          // timestamp is read with no NULL check, because the binders never let a null timestamp
          // into the table.
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpBookmarkedAt: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmpBookmarkedAt = null
          } else {
            _tmpBookmarkedAt = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _item = Album(_tmpId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpShareUrl,_tmpTimestamp,_tmpBookmarkedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the album with this id, or null when there is none, and emits again whenever the Album
   * table changes.
   */
  public override fun findById(id: String): Flow<Album?> {
    // IS works like = for the non-null text bound here, and LIMIT 1 stops the query after the
    // first match.
    val _sql: String = "SELECT * FROM Album WHERE id is ? LIMIT 1"
    return createFlow(__db, false, arrayOf("Album")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _result: Album?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpYear: Short?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toShort()
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpBookmarkedAt: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmpBookmarkedAt = null
          } else {
            _tmpBookmarkedAt = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _result = Album(_tmpId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpShareUrl,_tmpTimestamp,_tmpBookmarkedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits only bookmarked albums, and tracks Album changes so that toggleBookmark updates the
   * list.
   */
  public override fun allBookmarked(): Flow<List<Album>> {
    // bookmarkedAt holds milliseconds written by toggleBookmark, so DESC puts the most recently
    // bookmarked album first.
    val _sql: String = "SELECT * FROM Album WHERE bookmarkedAt IS NOT NULL ORDER BY bookmarkedAt DESC"
    return createFlow(__db, false, arrayOf("Album")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _result: MutableList<Album> = mutableListOf()
        while (_stmt.step()) {
          val _item: Album
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpYear: Short?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toShort()
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpBookmarkedAt: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmpBookmarkedAt = null
          } else {
            _tmpBookmarkedAt = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _item = Album(_tmpId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpShareUrl,_tmpTimestamp,_tmpBookmarkedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the albums that are bookmarked or that have at least one song in some playlist, sorted
   * by title.
   */
  public override fun allInLibrary(): Flow<List<Album>> {
    // The LEFT JOINs give one row per album, song and playlist combination, and DISTINCT folds
    // these back into one row per album. An album with no songs keeps a row with NULL join
    // columns, so its bookmark alone can qualify it.
    val _sql: String = """
        |
        |        SELECT DISTINCT A.* 
        |        FROM Album A
        |        LEFT JOIN SongAlbumMap SAM ON A.id = SAM.albumId
        |        LEFT JOIN SongPlaylistMap SPM ON SAM.songId = SPM.songId
        |        WHERE A.bookmarkedAt IS NOT NULL OR SPM.playlistId IS NOT NULL
        |        ORDER BY A.title ASC
        |    
        """.trimMargin()
    // All three joined tables are observed, so adding a song to a playlist makes its album appear
    // without any change to Album itself.
    return createFlow(__db, false, arrayOf("Album", "SongAlbumMap", "SongPlaylistMap")) { _connection
        ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _result: MutableList<Album> = mutableListOf()
        while (_stmt.step()) {
          val _item: Album
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpYear: Short?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toShort()
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpShareUrl: String?
          if (_stmt.isNull(_columnIndexOfShareUrl)) {
            _tmpShareUrl = null
          } else {
            _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpBookmarkedAt: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmpBookmarkedAt = null
          } else {
            _tmpBookmarkedAt = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _item = Album(_tmpId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpShareUrl,_tmpTimestamp,_tmpBookmarkedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the stored bookmarkedAt as an Int. The result is null both when the album is not
   * bookmarked and when no album has this id.
   */
  public override fun isBookmarked(id: String): Flow<Int?> {
    val _sql: String = "SELECT bookmarkedAt FROM Album WHERE id = ?"
    return createFlow(__db, false, arrayOf("Album")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // Column 0 is used because bookmarkedAt is the only selected column.
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets or clears the thumbnail of one album and returns how many rows changed.
   */
  public override fun updateCover(id: String, thumbnailUrl: String?): Int = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE Album SET thumbnailUrl = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null thumbnailUrl binds as SQL NULL, which removes the stored thumbnail.
      if (thumbnailUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, thumbnailUrl)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
      // Counts the rows changed by the last statement on this connection, so an id that matches no
      // album returns 0.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Passes the position, the constant 1 and the id to PositionUpdate, which runs as the block of a
   * writable transaction; its Int result is returned.
   */
  public override fun updatePosition(id: String, position: Int): Int =
      performBlocking(__db, false, true, PositionUpdate(position, 1, id))

  /**
   * Flips the bookmark of one album in a single UPDATE and returns the changed-row count, which is
   * 0 when the id is unknown.
   */
  public override fun toggleBookmark(id: String): Int = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE Album SET bookmarkedAt = CASE WHEN bookmarkedAt IS NULL THEN (CAST(strftime('%s', 'now') AS INTEGER) * 1000) ELSE NULL END WHERE id = ?"
    // The CASE sets the current time when bookmarkedAt is NULL and sets NULL otherwise.
    // strftime('%s') gives whole seconds, so 12 seconds becomes 12000 and the last three digits
    // are always zero.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Watches both Song and SongAlbumMap and reads through SongListQuery, given the id and 0, so the
   * list emits again when either table changes.
   */
  public override fun songs(id: String): Flow<List<Song>> =
      createFlow(__db, false, arrayOf("Song", "SongAlbumMap"), SongListQuery(id, 0))
}
