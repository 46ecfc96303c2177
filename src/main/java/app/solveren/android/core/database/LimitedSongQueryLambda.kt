/*
 * Turns two constructor values into a reusable call: classId picks one of ten fixed behaviours,
 * and limit feeds whichever one runs. In cases 0 to 8 the caller passes an open SQLiteConnection.
 * The case prepares its own SQL, binds limit as the sole parameter and looks up the eight Song
 * columns by name. It then steps through the rows building one Song each and closes the statement
 * in finally. Nothing but limit and classId is kept between calls, so a result depends only on
 * them, the argument and the database at call time.
 */
package app.solveren.android.core.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.it.eltavan.rimusic.models.Song

/**
 * This function object runs one fixed query or action, chosen by classId, with limit as its only
 * parameter. Cases 0 to 8 expect arg to be a SQLiteConnection and return a List<Song>. Case 9
 * always throws. Any other classId expects arg to be an Int and returns it padded with spaces.
 */
class LimitedSongQueryLambda(
    val limit: Int,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * An arg of the wrong type for the chosen case fails with ClassCastException before any other
     * work. Each query case prepares and closes its own statement, so one instance can be invoked
     * many times.
     */
    override fun invoke(arg: Any?): Any? {
        // Any classId outside 0 to 9, negatives included, takes the last branch. There arg's
        // decimal text is left-padded to limit / 2 + limit + 1 characters, then right-padded to
        // limit * 2 + 1. With limit 4 and arg 42 the lengths are 7 then 9: five spaces, "42", two
        // spaces. Integer division rounds toward zero, so limit 5 pads to 8 then 11. A string
        // already at or past a target length is left as it is, so limit 0 returns the bare number.
        // Any negative limit gives a negative target length, and padStart or padEnd throws
        // IllegalArgumentException.
        when (classId) {
            // This case returns songs on bookmarked albums.
            0 -> {
                // A null arg fails this cast as well, so a bad argument stops the call before any
                // statement is prepared. Each of the nine query cases begins with the same cast.
                val _conn = arg as SQLiteConnection
                // A song mapped to several bookmarked albums would otherwise appear once per
                // album; DISTINCT prevents that. S.ROWID gives insertion order. The inner joins
                // drop map rows whose album or song no longer exists.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongAlbumMap sam
        JOIN Album A ON A.id = sam.albumId
        JOIN Song S ON S.id = sam.songId
        WHERE A.bookmarkedAt IS NOT NULL
        ORDER BY S.ROWID
        LIMIT ?
    """
                // The statement runs on the connection passed in. This class opens no transaction
                // of its own.
                val _stmt = _conn.prepare(_sql)
                // prepare sits outside try. If it throws, for example on a missing table, there is
                // no statement to close and the exception goes straight to the caller. Everything
                // from binding onward is covered by finally.
                try {
                    // The SQL has a single placeholder, so index 1 is the only valid one; binding
                    // at 2 would be out of range.
                    var _argIndex = 1
                    // LIMIT applies after DISTINCT, so it counts unique songs. SQLite treats a
                    // negative LIMIT as no limit, so every matching song comes back. A limit of 0
                    // yields an empty list.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // The query selects S.*, so each lookup throws if the Song table lacks that
                    // column name.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    // All eight indices are looked up once, before the first step, and reused for
                    // each row. They are found by the column names of the prepared statement, so
                    // they stay valid whatever the column order of the Song table.
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    // Only S.* is selected, so "position" here is the Song table's own column; the
                    // position stored in SongAlbumMap is not read.
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    // The result is an empty list, never null, when nothing matches.
                    val _result = mutableListOf<Song>()
                    // step returns true while a row is ready and false once the rows run out. An
                    // exception thrown by step or by a getter inside the loop still passes through
                    // finally before reaching the caller.
                    while (_stmt.step()) {
                        val _item: Song
                        val _tmpId: String
                        // id and title are read with no null check, because they fill non-null
                        // Song fields.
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
                        // totalPlayTimeMs and position are read as plain numbers. SQLite converts
                        // a NULL to 0 when it is read as an integer.
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // position comes back as a 64-bit value, and toInt() keeps only its low 32
                        // bits.
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        // The eight values go to Song by position, so their order must follow the
                        // constructor's parameters. Swapping two String? arguments, such as
                        // artistsText and durationText, would still compile but put each value in
                        // the other field.
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        // The list grows in the order the rows arrive, so the caller sees the
                        // ORDER BY of the SQL unchanged.
                        _result.add(_item)
                    }
                    // Returning from inside try still runs finally, so the statement is closed
                    // before the list reaches the caller.
                    return _result
                } finally {
                    // close runs on a normal return and on any exception after prepare, so no
                    // statement outlives the call.
                    _stmt.close()
                }
            }

            // This case returns songs credited to bookmarked artists. It has the same shape as
            // case 0, with SongArtistMap and Artist in place of the album tables.
            1 -> {
                // Cases 1 to 8 repeat the cast, prepare, bind, read and close steps of case 0, and
                // only the SQL differs. A change to the Song columns or to Song's constructor must
                // therefore be made in all nine copies.
                val _conn = arg as SQLiteConnection
                // A song by several bookmarked artists is listed once because of DISTINCT.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongArtistMap sam
        JOIN Artist A ON A.id = sam.artistId
        JOIN Song S ON S.id = sam.songId
        WHERE A.bookmarkedAt IS NOT NULL
        ORDER BY S.ROWID
        LIMIT ?
    """
                // Only the artist's bookmarkedAt is tested. A song is listed if at least one of
                // its mapped artists is bookmarked, whatever the song's own fields hold.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // With limit 10 and 25 matching songs, the 10 with the lowest ROWID come back.
                    // With 3 matching songs, all 3 come back.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // A map row whose artist or song no longer exists is dropped by the joins
                    // before LIMIT, so it takes no place within the limit.
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // The list is a local created for this call, so the caller receives the only
                    // reference to it.
                    return _result
                } finally {
                    // Only the statement is closed here. The connection stays open and remains the
                    // caller's to manage.
                    _stmt.close()
                }
            }

            // This case returns recently played songs.
            2 -> {
                val _conn = arg as SQLiteConnection
                // The inner join on Event drops songs with no events. GROUP BY S.id folds each
                // song's events into one row, so no DISTINCT is needed. MAX(E.timestamp) ranks
                // each song by its latest event, so a song played long ago and again just now
                // sorts by the recent play.
                val _sql = """
        SELECT S.*
        FROM Song S
        JOIN Event E ON E.songId = S.id
        GROUP BY S.id
        ORDER BY MAX(E.timestamp) DESC
        LIMIT ?
    """
                // Example: song A has events at times 100 and 900, song B one event at 500, and
                // song C none. A comes first (900), B second (500), and C is absent whatever the
                // limit. With limit 1 only A is returned.
                val _stmt = _conn.prepare(_sql)
                // An Event row whose songId matches no Song is dropped by the inner join, so it
                // never affects the order.
                try {
                    var _argIndex = 1
                    // Here LIMIT counts grouped songs, not events.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // Only S.* is selected. MAX(E.timestamp) appears just in ORDER BY, so no extra
                    // column reaches the result and the same eight lookups as in case 0 succeed.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // MAX ignores NULL timestamps. A song whose events all have a NULL timestamp
                    // gets NULL as its key. SQLite sorts NULL after every other value in DESC
                    // order, so that song comes last.
                    while (_stmt.step()) {
                        val _item: Song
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
                        // totalPlayTimeMs is the Song column as stored. Event is joined only to
                        // choose and order songs, and no event data is added into the Song.
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = _stmt.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                        // Two songs with the same latest timestamp have no defined order between
                        // them, so their relative order can differ from one call to the next.
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // The list holds at most one entry per S.id, because each group yields one
                    // row.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns songs in playlists whose name begins with "pinned:".
            3 -> {
                val _conn = arg as SQLiteConnection
                // COLLATE NOCASE lets the prefix match in any letter case, for example "Pinned:a"
                // and "PINNED:a". A song in two matching playlists is listed once.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongPlaylistMap spm
        JOIN Song S ON S.id = spm.songId
        JOIN Playlist P ON P.id = spm.playlistId
        WHERE P.name LIKE 'pinned:%' COLLATE NOCASE
        ORDER BY S.ROWID
        LIMIT ?
    """
                // '%' also matches an empty rest, so a playlist named just "pinned:" counts. The
                // prefix must open the name, so "my pinned:x" does not match. A NULL name makes
                // LIKE yield NULL, and that playlist is skipped.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // ROWID order follows when each Song row was inserted, not where the song sits
                    // in the playlist. No column of SongPlaylistMap takes part in the ordering.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    // The column names come from Song only. Although SongPlaylistMap and Playlist
                    // are joined, none of their columns is selected, so a shared name such as id
                    // cannot be picked up from them.
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // One matching map row is enough, so a song that sits in a "pinned:" playlist
                    // and in other playlists as well is still listed.
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // Cases 5 and 6 make the same name-based selection with other prefixes. The
                    // three lists can overlap when a song sits in playlists of different kinds.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns songs in any playlist.
            4 -> {
                val _conn = arg as SQLiteConnection
                // No Playlist join is made here. A map row whose playlistId has no Playlist row
                // still counts, as long as the song exists.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongPlaylistMap spm
        JOIN Song S ON S.id = spm.songId
        ORDER BY S.ROWID
        LIMIT ?
    """
                // A song in no playlist has no map row and is left out. A song mapped twice to one
                // playlist, or to several playlists, still comes back once.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // limit 1 returns the single song with the lowest ROWID among those in at
                    // least one playlist.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // Leaving the limit aside, every song that cases 3, 5, 6 or 7 return is also
                    // returned here. Those cases only add a Playlist join and a condition to this
                    // same map-and-song join.
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    // With a limit, this list can stop before it reaches songs that one of those
                    // narrower cases would include.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns songs in playlists whose name begins with "monthly:", in any
            // letter case.
            5 -> {
                val _conn = arg as SQLiteConnection
                // Same shape as case 3, with the prefix 'monthly:'. "MONTHLY:x" matches, but
                // "monthly" without the colon does not, because the colon is part of the pattern.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongPlaylistMap spm
        JOIN Song S ON S.id = spm.songId
        JOIN Playlist P ON P.id = spm.playlistId
        WHERE P.name LIKE 'monthly:%' COLLATE NOCASE
        ORDER BY S.ROWID
        LIMIT ?
    """
                // A song in both a "pinned:" and a "monthly:" playlist is returned by case 3 and
                // by this case.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Example: three matches with ROWIDs 7, 3 and 12 and limit 2 give the songs at
                    // ROWIDs 3 and 7, in that order.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // Each loop pass handles one song already made unique by DISTINCT, so no
                    // de-duplication happens in Kotlin.
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns songs in playlists whose name begins with "piped:", in any letter
            // case.
            6 -> {
                val _conn = arg as SQLiteConnection
                // The prefix 'piped:' is matched with its colon, so a name like "pipedream" is not
                // taken, while "Piped:mix" is.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongPlaylistMap spm
        JOIN Song S ON S.id = spm.songId
        JOIN Playlist P ON P.id = spm.playlistId
        WHERE P.name LIKE 'piped:%' COLLATE NOCASE
        ORDER BY S.ROWID
        LIMIT ?
    """
                // This case looks only at the name. The isYoutubePlaylist flag used by case 7
                // plays no part, so one playlist may feed both cases.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // limit is widened to Long before binding, so every Int value, Int.MIN_VALUE
                    // included, reaches SQLite unchanged.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns songs in playlists flagged isYoutubePlaylist.
            7 -> {
                // Unlike cases 3, 5 and 6, membership here depends on a stored flag and not on the
                // playlist's name.
                val _conn = arg as SQLiteConnection
                // The bare column in WHERE is true for any non-zero value. A flag of 0 or NULL
                // leaves the playlist out.
                val _sql = """
        SELECT DISTINCT S.*
        FROM SongPlaylistMap spm
        JOIN Song S ON S.id = spm.songId
        JOIN Playlist P ON P.id = spm.playlistId
        WHERE P.isYoutubePlaylist
        ORDER BY S.ROWID
        LIMIT ?
    """
                // No name prefix is checked here. A playlist flagged isYoutubePlaylist and named
                // "pinned:x" feeds both this case and case 3.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Example: playlists flagged 1, 0 and NULL, each holding one different song,
                    // give one song for any limit of 1 or more.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // The Playlist join drops a map row whose playlist is gone, unlike case 4,
                    // where such a row still counts.
                    while (_stmt.step()) {
                        val _item: Song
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case returns liked songs.
            8 -> {
                // This is the only query case that reads a single table, with no map table and no
                // join.
                val _conn = arg as SQLiteConnection
                // likedAt > 0 leaves out NULL, zero and negative values, so only a positive
                // likedAt counts as liked. Results follow insertion order, not the time of the
                // like.
                val _sql = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE likedAt IS NOT NULL AND likedAt > 0
        ORDER BY ROWID
        LIMIT ?
    """
                // A liked song comes back whether or not any album, artist, playlist or event
                // refers to it.
                val _stmt = _conn.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Example: four songs with likedAt 5, 0, NULL and -3, and limit 10, give only
                    // the first song.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(_stmt, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(_stmt, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(_stmt, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(_stmt, "totalPlayTimeMs")
                    // The query selects every column of Song, so a column added to Song is
                    // returned as well but ignored. Only the eight named columns are read.
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _result = mutableListOf<Song>()
                    // DISTINCT here compares whole rows, since every column is selected. A row is
                    // removed only if another one equals it in every column.
                    while (_stmt.step()) {
                        val _item: Song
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
                        // The WHERE clause has already removed NULL likedAt values, so in this
                        // case the isNull branch is never taken and each Song gets a positive
                        // likedAt.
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
                        _item =
                            Song(_tmpId,_tmpTitle,_tmpArtistsText,_tmpDurationText,_tmpThumbnailUrl,_tmpLikedAt,_tmpTotalPlayTimeMs,_tmpPosition)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // This case ignores arg and always throws, reporting limit as the index.
            9 -> {
                // The message is built from limit alone, so limit 3 names index 3 and limit -1
                // names index -1. No statement or connection is touched before the throw.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $limit.")
            }

            else -> return (arg as Int).toString().padStart(limit / 2 + limit + 1, ' ')
                .padEnd(limit * 2 + 1, ' ')
        }
    }
}
