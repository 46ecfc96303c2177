/*
 * Turns a classId and a flag into a fixed body: eight bodies read the Song table, four of them
 * joined with Format, ordered by ROWID, position, Event timestamp or album title; one sets a
 * graphics layer's Z rotation; any other classId tests a String. Every SQL body takes the same
 * path: prepare, bind the play-time floor then the row limit, resolve column indexes by name, map
 * rows in step order, and close the statement in finally. Both properties are fixed at
 * construction, so an instance always runs the same body and keeps no state between calls.
 */
package app.solveren.android.core.database

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import app.it.eltavan.rimusic.models.Format
import app.it.eltavan.rimusic.models.Song
import app.solveren.android.core.database.ext.FormatWithSong

/**
 * Runs one of several fixed bodies picked by classId. arg must be the type that branch casts it to,
 * or the cast throws ClassCastException. Each query call builds and returns a new list.
 */
class SongQueryLambda(
    val classId: Int,
    val flag: Boolean,
) : Function1<Any?, Any?> {
    /**
     * Returns List<Song> for classIds 0, 6, 7 and 8, List<FormatWithSong> for 2 to 5, Unit for 1
     * and a Boolean for any other value, so callers must cast the Any? result to the type their
     * classId yields. Each branch returns from inside its own block, so nothing runs after the
     * when.
     */
    override operator fun invoke(arg: Any?): Any? {
        // flag is folded to 0 or 1 once. The SQL branches bind it as the minimum totalPlayTimeMs,
        // so true keeps only rows with at least 1 ms of play time and false keeps every row whose
        // play time is 0 or more.
        val _tmp = if (flag) 1 else 0
        // classId 0 to 8 select fixed bodies; every other value falls through to the String check
        // at the end.
        when (classId) {
            // ClassId 0: plain Song rows with no join, ordered by ROWID. Example: ROWIDs 5, 2 and
            // 9 with play times 0, 30 and 0 give only the ROWID 2 song when flag is true, and 2,
            // 5, 9 when it is false.
            0 -> {
                // The cast comes before prepare, so a wrong arg type throws ClassCastException
                // without touching the database.
                val _connection = arg as SQLiteConnection
                // Songs in ascending ROWID order, so the order stays the same between calls while
                // the table is unchanged.
                val _sql: String = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE totalPlayTimeMs >= ?
        ORDER BY ROWID 
        LIMIT ?
    """
                // The statement is closed in finally, so it is released even when a column lookup
                // throws or a row fails to map. The return inside try still runs the close first.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                // prepare sits outside try, so if it throws, for example on a syntax error or a
                // missing table, no statement exists yet and finally has nothing to close.
                try {
                    // The index variable is set by hand before each bind; adding a placeholder
                    // ahead of the existing two means renumbering every bind that follows it.
                    var _argIndex: Int = 1
                    // Argument indexes are 1-based, as in SQLite.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    // Index 2 is the LIMIT placeholder, the second ? in the text, after the WHERE
                    // threshold.
                    _argIndex = 2
                    // A LIMIT of Int.MAX_VALUE (2147483647) puts no practical cap on the rows
                    // returned.
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // Indexes are resolved by name once, before stepping, so the table's column
                    // order doesn't matter. A missing column throws before any row is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    // These lookups run once per call, not per row, so their cost does not grow
                    // with the number of songs returned.
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    // The list is filled in step order, so its order is exactly what ORDER BY
                    // produced.
                    val _result: MutableList<Song> = mutableListOf()
                    // step() returns false after the last row, so a query with no matches gives an
                    // empty list, never null.
                    while (_stmt.step()) {
                        // Locals are assigned once per row and passed to Song in constructor
                        // order: id, title, artistsText, durationText, thumbnailUrl, likedAt,
                        // totalPlayTimeMs, position.
                        val _item: Song
                        val _tmpId: String
                        // id and title are read without a null check because Song takes them as
                        // non-null.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        // A NULL artistsText stays null rather than becoming an empty string;
                        // durationText and thumbnailUrl below follow the same rule.
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        // durationText is kept as whatever text was stored; nothing here parses it
                        // into a number or a time value.
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        // isNull is checked first because getLong on a NULL column yields 0, which
                        // could not be told apart from a stored 0.
                        val _tmpLikedAt: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt = null
                        } else {
                            _tmpLikedAt = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        // totalPlayTimeMs is non-null here, matching the column the WHERE clause
                        // filters on.
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // position is read as a 64-bit integer and narrowed to Int. Values outside
                        // Int range wrap, while -1 stays -1.
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        // A new Song is built for every row; SELECT DISTINCT * drops only rows
                        // identical in every column, so each listed Song differs from the others
                        // in at least one field.
                        _item = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        // With the limit effectively unbounded, every matching song is appended,
                        // so the list size and the time spent here grow with the Song table.
                        _result.add(_item)
                    }
                    // The caller receives the MutableList itself; this object keeps no reference
                    // to it after returning.
                    return _result
                } finally {
                    // close finalizes only this statement; the connection stays open and remains
                    // the caller's to manage.
                    _stmt.close()
                }
            }
            // ClassId 1 is the only body that neither reads the database nor returns data.
            1 -> {
                // arg must be the GraphicsLayerScope that Compose passes to a graphicsLayer block;
                // a connection or String here throws ClassCastException. Only rotationZ is
                // written, so every other property keeps the value the scope already holds.
                val graphicsLayer = arg as GraphicsLayerScope
                // When flag is set the layer is turned a quarter turn (90 degrees about Z). Both
                // cases assign, so the rotation is always written on each call.
                graphicsLayer.rotationZ = if (_tmp != 0) 90f else 0f
                // Returns Unit because the lambda's declared result type is Any?.
                return Unit
            }
            // ClassId 2: one FormatWithSong per Format row whose Song exists and passes the
            // play-time floor; a Format with no matching Song is dropped by the inner join, and a
            // Song with no Format never appears.
            2 -> {
                val _connection = arg as SQLiteConnection
                // Each Format is joined with its Song. Rows whose song position is -1 go last,
                // ordered among themselves by Format ROWID; the rest are ordered by position
                // ascending. For example, positions 3, -1 and 0 come out as 0, 3, then the -1 row.
                val _sql: String = """
        SELECT DISTINCT F.*, S.*
        FROM Format F
        JOIN Song S ON S.id = F.songId
        WHERE totalPlayTimeMs >= ?
          ORDER BY 
              CASE WHEN S.position = -1 THEN 1 ELSE 0 END ASC,
              CASE WHEN S.position = -1 THEN F.ROWID ELSE S.position END ASC
        LIMIT ?
    """
                // The two CASE keys work together: the first splits rows into a -1 group and the
                // rest, so the second key never compares a Format ROWID with a song position. The
                // WHERE names totalPlayTimeMs without a table prefix, which SQLite resolves only
                // while exactly one joined table has that column; otherwise prepare fails as
                // ambiguous.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Example: with flag true a song at 0 ms play time drops out together with all
                    // its formats; with flag false only a negative or NULL play time could exclude
                    // a row.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // With F.* and S.* in one row, songId is taken from the Format columns and id,
                    // title and the rest from the Song columns. The names looked up here do not
                    // overlap between the two sets.
                    val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
                    // These seven names feed Format; every one except songId is read through an
                    // isNull check, so each of them may be NULL in a row.
                    val _columnIndexOfItag: Int = getColumnIndexOrThrow(_stmt, "itag")
                    val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
                    val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
                    val _columnIndexOfContentLength: Int = getColumnIndexOrThrow(_stmt, "contentLength")
                    val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfLoudnessDb: Int = getColumnIndexOrThrow(_stmt, "loudnessDb")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    // A song with several formats yields several items, one per Format row, each
                    // holding a separate Song built from that row.
                    val _result: MutableList<FormatWithSong> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FormatWithSong
                        val _tmpFormat: Format
                        val _tmpSongId: String
                        // songId is read from Format's column and id from Song's; the join makes
                        // them equal in every row, yet each object takes its own.
                        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
                        val _tmpItag: Int?
                        if (_stmt.isNull(_columnIndexOfItag)) {
                            _tmpItag = null
                        } else {
                            // itag is stored as a 64-bit integer and narrowed to Int.
                            _tmpItag = _stmt.getLong(_columnIndexOfItag).toInt()
                        }
                        // mimeType is copied as stored text; no parsing or validation happens
                        // here.
                        val _tmpMimeType: String?
                        _tmpMimeType = if (_stmt.isNull(_columnIndexOfMimeType)) null else _stmt.getText(_columnIndexOfMimeType)
                        // Bitrate, contentLength and lastModified keep NULL as null rather than 0,
                        // so a stored 0 stays distinguishable from a missing value.
                        val _tmpBitrate: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate)) {
                            _tmpBitrate = null
                        } else {
                            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate)
                        }
                        val _tmpContentLength: Long?
                        if (_stmt.isNull(_columnIndexOfContentLength)) {
                            _tmpContentLength = null
                        } else {
                            _tmpContentLength = _stmt.getLong(_columnIndexOfContentLength)
                        }
                        val _tmpLastModified: Long?
                        if (_stmt.isNull(_columnIndexOfLastModified)) {
                            _tmpLastModified = null
                        } else {
                            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                        }
                        val _tmpLoudnessDb: Float?
                        if (_stmt.isNull(_columnIndexOfLoudnessDb)) {
                            _tmpLoudnessDb = null
                        } else {
                            // Loudness is read as a double and narrowed to Float, keeping about 7
                            // significant digits.
                            _tmpLoudnessDb = _stmt.getDouble(_columnIndexOfLoudnessDb).toFloat()
                        }
                        // The Format is built before the Song columns are read; both halves come
                        // from the same joined row.
                        _tmpFormat = Format(_tmpSongId,_tmpItag,_tmpMimeType,_tmpBitrate,_tmpContentLength,_tmpLastModified,_tmpLoudnessDb)
                        // The Song half is mapped exactly as in the Song-only bodies; a change to
                        // Song's constructor must be repeated in all eight SQL branches.
                        val _tmpSong: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpLikedAt_1: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt_1 = null
                        } else {
                            _tmpLikedAt_1 = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        // Every row reaching here passed the WHERE floor, so this value is never
                        // NULL and is at least 0 when flag is false or at least 1 when it is true.
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // A position of -1 reaches the caller unchanged; the ORDER BY has already
                        // placed such rows after every other position.
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        _tmpSong = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt_1,_tmpTotalPlayTimeMs,_tmpPosition)
                        // Each item pairs the Format and the Song built from this same row.
                        _item = FormatWithSong(_tmpFormat,_tmpSong)
                        _result.add(_item)
                    }
                    // No de-duplication happens beyond the SQL DISTINCT; rows equal in every
                    // selected column were already folded there.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 3: the same joined Format and Song rows as classId 2, ordered by Event
            // timestamp instead. Example: song A with no events, B with one event at 100 and C
            // with one at 50 come out A, C, B.
            3 -> {
                val _connection = arg as SQLiteConnection
                // The LEFT JOIN keeps formats whose song has no Event rows. Their timestamp is
                // NULL, which SQLite sorts ahead of every value in ascending order. Several events
                // for one song give several joined rows, and DISTINCT folds these into one because
                // no Event column is selected.
                val _sql: String = """
        SELECT DISTINCT F.*, S.*
        FROM Format F
        JOIN Song S ON S.id = F.songId
        LEFT JOIN Event E ON E.songId = F.songId 
        WHERE totalPlayTimeMs >= ?
        ORDER BY E.timestamp
        LIMIT ?
    """
                // Event is left-joined only for ordering; none of its columns is mapped, so Event
                // matters to this body only through its songId and timestamp columns.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // This is the same 0 or 1 play-time threshold as the other queries.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    // The SQL has two placeholders, so both are bound on every call.
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // The fifteen names looked up here match classId 2, so the row mapping below
                    // is the same; only the SQL text differs.
                    val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
                    val _columnIndexOfItag: Int = getColumnIndexOrThrow(_stmt, "itag")
                    val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
                    val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
                    val _columnIndexOfContentLength: Int = getColumnIndexOrThrow(_stmt, "contentLength")
                    val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfLoudnessDb: Int = getColumnIndexOrThrow(_stmt, "loudnessDb")
                    // Song's id is found by the bare name id; Event columns are not in the
                    // selected list, so they cannot shadow it.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    val _result: MutableList<FormatWithSong> = mutableListOf()
                    // An empty Format table, or no song passing the floor, leaves the loop at once
                    // and returns an empty list.
                    while (_stmt.step()) {
                        val _item: FormatWithSong
                        val _tmpFormat: Format
                        val _tmpSongId: String
                        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
                        val _tmpItag: Int?
                        if (_stmt.isNull(_columnIndexOfItag)) {
                            _tmpItag = null
                        } else {
                            _tmpItag = _stmt.getLong(_columnIndexOfItag).toInt()
                        }
                        val _tmpMimeType: String?
                        _tmpMimeType = if (_stmt.isNull(_columnIndexOfMimeType)) null else _stmt.getText(_columnIndexOfMimeType)
                        val _tmpBitrate: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate)) {
                            _tmpBitrate = null
                        } else {
                            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate)
                        }
                        val _tmpContentLength: Long?
                        if (_stmt.isNull(_columnIndexOfContentLength)) {
                            _tmpContentLength = null
                        } else {
                            _tmpContentLength = _stmt.getLong(_columnIndexOfContentLength)
                        }
                        val _tmpLastModified: Long?
                        if (_stmt.isNull(_columnIndexOfLastModified)) {
                            _tmpLastModified = null
                        } else {
                            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                        }
                        val _tmpLoudnessDb: Float?
                        if (_stmt.isNull(_columnIndexOfLoudnessDb)) {
                            _tmpLoudnessDb = null
                        } else {
                            _tmpLoudnessDb = _stmt.getDouble(_columnIndexOfLoudnessDb).toFloat()
                        }
                        // Format's constructor order is songId, itag, mimeType, bitrate,
                        // contentLength, lastModified, loudnessDb; reordering its parameters must
                        // be mirrored in all four joined branches.
                        _tmpFormat = Format(_tmpSongId,_tmpItag,_tmpMimeType,_tmpBitrate,_tmpContentLength,_tmpLastModified,_tmpLoudnessDb)
                        val _tmpSong: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpLikedAt_1: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt_1 = null
                        } else {
                            _tmpLikedAt_1 = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        // The play-time value read here already passed the WHERE floor, so it is
                        // never below the 0 or 1 that flag sets.
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        _tmpSong = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt_1,_tmpTotalPlayTimeMs,_tmpPosition)
                        _item = FormatWithSong(_tmpFormat,_tmpSong)
                        _result.add(_item)
                    }
                    // The list keeps the Event ordering exactly as SQLite returned it; nothing
                    // re-sorts it here.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 4: the joined rows again, ordered by album title. Example: titles 'Zed',
            // 'modified:Abc' and a song with no album sort as the no-album row, then 'Abc', then
            // 'Zed'.
            4 -> {
                val _connection = arg as SQLiteConnection
                // The sort key is the album title with a leading 'modified:' removed. SUBSTR
                // starts at position 10 because LENGTH('modified:') is 9, plus 1 for 1-based
                // indexing, so 'modified:Blue' sorts as 'Blue'. SQLite LIKE ignores ASCII case, so
                // 'Modified:' is stripped as well. Songs with no album get a NULL key and sort
                // first. A song mapped to several albums yields one joined row per album, and
                // DISTINCT folds these because no album column is selected.
                val _sql: String = """
        SELECT DISTINCT F.*, S.*
        FROM Format F
        JOIN Song S ON S.id = F.songId
        LEFT JOIN SongAlbumMap sam ON sam.songId = S.id
        LEFT JOIN Album A ON A.id = sam.albumId
        WHERE totalPlayTimeMs >= ?
        ORDER BY 
            CASE 
                WHEN A.title LIKE 'modified:%' THEN SUBSTR(A.title, LENGTH('modified:') + 1)
                ELSE A.title
            END
        LIMIT ?
    """
                // The prefix is removed once, so 'modified:modified:X' sorts as 'modified:X', and
                // only at the start, so 'Xmodified:Y' sorts unchanged. A SongAlbumMap row whose
                // albumId matches no Album gives a NULL title and sorts with the album-less songs.
                // Equal keys, such as two formats from one album, come back in an order the SQL
                // does not fix.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // The left joins never remove rows, so under the same flag the set of items
                    // equals that of classIds 2 and 5; only the order differs.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // Only Format and Song columns are selected, so Album's title cannot collide
                    // with Song's title in these lookups.
                    val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
                    val _columnIndexOfItag: Int = getColumnIndexOrThrow(_stmt, "itag")
                    val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
                    val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
                    val _columnIndexOfContentLength: Int = getColumnIndexOrThrow(_stmt, "contentLength")
                    val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfLoudnessDb: Int = getColumnIndexOrThrow(_stmt, "loudnessDb")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    val _result: MutableList<FormatWithSong> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FormatWithSong
                        val _tmpFormat: Format
                        val _tmpSongId: String
                        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
                        val _tmpItag: Int?
                        if (_stmt.isNull(_columnIndexOfItag)) {
                            _tmpItag = null
                        } else {
                            _tmpItag = _stmt.getLong(_columnIndexOfItag).toInt()
                        }
                        val _tmpMimeType: String?
                        _tmpMimeType = if (_stmt.isNull(_columnIndexOfMimeType)) null else _stmt.getText(_columnIndexOfMimeType)
                        val _tmpBitrate: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate)) {
                            _tmpBitrate = null
                        } else {
                            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate)
                        }
                        val _tmpContentLength: Long?
                        if (_stmt.isNull(_columnIndexOfContentLength)) {
                            _tmpContentLength = null
                        } else {
                            _tmpContentLength = _stmt.getLong(_columnIndexOfContentLength)
                        }
                        val _tmpLastModified: Long?
                        if (_stmt.isNull(_columnIndexOfLastModified)) {
                            _tmpLastModified = null
                        } else {
                            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                        }
                        val _tmpLoudnessDb: Float?
                        if (_stmt.isNull(_columnIndexOfLoudnessDb)) {
                            _tmpLoudnessDb = null
                        } else {
                            _tmpLoudnessDb = _stmt.getDouble(_columnIndexOfLoudnessDb).toFloat()
                        }
                        // Nullable Format fields stay null rather than 0 when the column is NULL,
                        // as checked above.
                        _tmpFormat = Format(_tmpSongId,_tmpItag,_tmpMimeType,_tmpBitrate,_tmpContentLength,_tmpLastModified,_tmpLoudnessDb)
                        val _tmpSong: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpLikedAt_1: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt_1 = null
                        } else {
                            _tmpLikedAt_1 = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        // Same eight Song fields as every other branch; only the SQL text
                        // distinguishes this branch from classIds 2, 3 and 5.
                        _tmpSong = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt_1,_tmpTotalPlayTimeMs,_tmpPosition)
                        _item = FormatWithSong(_tmpFormat,_tmpSong)
                        // Each joined row yields exactly one item; the album tables contribute
                        // ordering only, so nothing from Album reaches the item.
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 5: joined Format and Song rows with no extra join, so a Song with no Format
            // row does not appear, unlike in classId 0.
            5 -> {
                val _connection = arg as SQLiteConnection
                // Joined rows follow the Song's ROWID, so formats come out in the same order as
                // their songs in the ROWID query.
                val _sql: String = """
        SELECT DISTINCT F.*, S.* 
        FROM Format F
        JOIN Song S ON S.id = F.songId
        WHERE totalPlayTimeMs >= ?
        ORDER BY S.ROWID 
        LIMIT ?
    """
                // Several formats of one song share its ROWID, so their relative order is not
                // fixed by this ORDER BY.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // The same fifteen names as classIds 2 to 4, resolved afresh on each call
                    // rather than cached across calls.
                    val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
                    val _columnIndexOfItag: Int = getColumnIndexOrThrow(_stmt, "itag")
                    val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
                    val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "bitrate")
                    val _columnIndexOfContentLength: Int = getColumnIndexOrThrow(_stmt, "contentLength")
                    val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfLoudnessDb: Int = getColumnIndexOrThrow(_stmt, "loudnessDb")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    val _result: MutableList<FormatWithSong> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FormatWithSong
                        val _tmpFormat: Format
                        val _tmpSongId: String
                        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
                        val _tmpItag: Int?
                        if (_stmt.isNull(_columnIndexOfItag)) {
                            _tmpItag = null
                        } else {
                            _tmpItag = _stmt.getLong(_columnIndexOfItag).toInt()
                        }
                        val _tmpMimeType: String?
                        _tmpMimeType = if (_stmt.isNull(_columnIndexOfMimeType)) null else _stmt.getText(_columnIndexOfMimeType)
                        val _tmpBitrate: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate)) {
                            _tmpBitrate = null
                        } else {
                            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate)
                        }
                        val _tmpContentLength: Long?
                        if (_stmt.isNull(_columnIndexOfContentLength)) {
                            _tmpContentLength = null
                        } else {
                            _tmpContentLength = _stmt.getLong(_columnIndexOfContentLength)
                        }
                        val _tmpLastModified: Long?
                        if (_stmt.isNull(_columnIndexOfLastModified)) {
                            _tmpLastModified = null
                        } else {
                            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                        }
                        val _tmpLoudnessDb: Float?
                        if (_stmt.isNull(_columnIndexOfLoudnessDb)) {
                            _tmpLoudnessDb = null
                        } else {
                            _tmpLoudnessDb = _stmt.getDouble(_columnIndexOfLoudnessDb).toFloat()
                        }
                        // Mapped exactly as in the other three joined branches; the Format and
                        // Song objects are new on every call and never shared with an earlier
                        // result.
                        _tmpFormat = Format(_tmpSongId,_tmpItag,_tmpMimeType,_tmpBitrate,_tmpContentLength,_tmpLastModified,_tmpLoudnessDb)
                        val _tmpSong: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpLikedAt_1: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt_1 = null
                        } else {
                            _tmpLikedAt_1 = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        _tmpSong = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt_1,_tmpTotalPlayTimeMs,_tmpPosition)
                        _item = FormatWithSong(_tmpFormat,_tmpSong)
                        _result.add(_item)
                    }
                    // As in the other joined bodies, the returned list may hold the same song id
                    // more than once, once per format.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 6: Song rows alone, in the album-title order of classId 4, so songs without
            // any Format still appear. Example: a song with play time 500 and no Format or album
            // is placed with the other no-album songs at the front.
            6 -> {
                val _connection = arg as SQLiteConnection
                // Same album-title ordering as the joined-format query, with 'modified:' stripped
                // and songs without an album first, but only Song rows are returned.
                val _sql: String = """
        SELECT DISTINCT S.*
        FROM Song S
        LEFT JOIN SongAlbumMap sam ON sam.songId = S.id
        LEFT JOIN Album A ON A.id = sam.albumId
        WHERE totalPlayTimeMs >= ?
        ORDER BY 
            CASE 
                WHEN A.title LIKE 'modified:%' THEN SUBSTR(A.title, LENGTH('modified:') + 1)
                ELSE A.title
            END
        LIMIT ?
    """
                // The unprefixed totalPlayTimeMs resolves to Song's column only while SongAlbumMap
                // and Album have no column of that name; a same-named column added there would
                // make prepare fail as ambiguous.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // With flag true, songs that have no album are still kept, as long as their
                    // play time is at least 1 ms.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // Only the eight Song names are looked up; Album and SongAlbumMap columns are
                    // not selected and never reach these lookups.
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
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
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
                        // One Song per distinct row, in album-title order; songs sharing a sort
                        // key come in an order the SQL leaves open.
                        _item = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 7: Song rows alone in the -1-last position order of classId 2, including
            // songs that have no Format row.
            7 -> {
                val _connection = arg as SQLiteConnection
                // Same position rule as the joined-format query: rows with position -1 come after
                // all others and are ordered among themselves by ROWID. For example, positions 1,
                // -1, 0 and -1 come out as 0, 1, then the two -1 rows in ROWID order.
                val _sql: String = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE totalPlayTimeMs >= ?
        ORDER BY 
            CASE WHEN position = -1 THEN 1 ELSE 0 END ASC,
            CASE WHEN position = -1 THEN ROWID ELSE position END ASC
        LIMIT ?
    """
                // As in classId 2, the first CASE key separates the -1 rows, so the second never
                // compares a ROWID with a position. Rows sharing a position other than -1, say two
                // songs at 3, have no tiebreak, so their relative order is not fixed.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Example with flag true: a song at position 2 with 0 ms play time is filtered
                    // out by WHERE, so it takes no place in the position order at all.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText: Int = getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText: Int = getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt: Int = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs: Int = getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                    // The list mirrors stored positions at call time; a song whose position is
                    // later set to -1 moves to the end on the next call.
                    val _result: MutableList<Song> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpLikedAt: Long?
                        if (_stmt.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt = null
                        } else {
                            _tmpLikedAt = _stmt.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // A position of -1 survives the narrowing unchanged, so callers see the
                        // same marker value the ordering relies on.
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        _item = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // The list keeps exactly the SQL order; nothing here re-sorts it.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // ClassId 8: Song rows alone in the Event-timestamp order of classId 3, so songs
            // without a Format still appear. Example: songs with single events at 300 and 200 and
            // one with none come out as the eventless song, then 200, then 300.
            8 -> {
                val _connection = arg as SQLiteConnection
                // Same event ordering as the joined-format query: songs with no Event rows have a
                // NULL timestamp and sort first, and repeated events for one song are folded by
                // DISTINCT since no Event column is selected.
                val _sql: String = """
        SELECT DISTINCT S.* 
        FROM Song S 
        LEFT JOIN Event E ON E.songId = S.id 
        WHERE totalPlayTimeMs >= ?
        ORDER BY E.timestamp
        LIMIT ?
    """
                // Event is left-joined only to supply the sort key; with an empty Event table
                // every song has a NULL key, so all are returned in an order the SQL leaves open.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Filtering on play time comes before ordering, so a song with events but 0 ms
                    // play time is dropped when flag is true.
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, Int.MAX_VALUE.toLong())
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
                        val _tmpArtistsText: String?
                        _tmpArtistsText = if (_stmt.isNull(_columnIndexOfArtistsText)) null else _stmt.getText(_columnIndexOfArtistsText)
                        val _tmpDurationText: String?
                        _tmpDurationText = if (_stmt.isNull(_columnIndexOfDurationText)) null else _stmt.getText(_columnIndexOfDurationText)
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = if (_stmt.isNull(_columnIndexOfThumbnailUrl)) null else _stmt.getText(_columnIndexOfThumbnailUrl)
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
                        // Built exactly as in classIds 0, 6 and 7; keep the four Song-only
                        // mappings in step whenever Song changes.
                        _item = Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // An empty Event table does not empty the result, since the join is LEFT and
                    // only the play-time floor filters rows.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Any classId outside 0 to 8 ends here, and arg must then be a String.
                val it = arg as String
                // True only when the flag is set and the text is empty
                val _result: Boolean = (if (_tmp != 0) it.length == 0 else false)
                // The Boolean is returned boxed as Any?. The cast above runs even when flag is
                // false, so a non-String or null arg throws before flag is consulted; any String
                // with flag false gives false.
                return _result
            }
        }
    }
}
