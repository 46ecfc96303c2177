/*
 * Maps an integer classId to one fixed action and runs that action when the instance is invoked
 * with one untyped argument. Most actions run a hard-coded SQL statement on a caller-supplied
 * SQLiteConnection. Each such query prepares the statement, binds its one LIMIT parameter,
 * resolves column positions by name and steps through the rows to build Song, Album, Artist,
 * PlaylistPreview or QueuedMediaItem objects, closing the statement in a finally block. Three
 * cases delete all rows of a table and report the change count, and one counts rows. The remaining
 * cases apply a marquee modifier, cast the argument and return Unit, or start background cache
 * clearing for an image Uri. The only state is the immutable classId, so an instance can be
 * invoked repeatedly, while the connection is neither opened nor closed here and stays owned by
 * the caller.
 */
package app.solveren.android.core.database

import android.net.Uri
import android.os.Parcel
import androidx.compose.foundation.basicMarquee
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.QueuedMediaItem
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Room queries and small callbacks, selected by classId.
class DatabaseQueryLambda(
    private val classId: Int
) : Function1<Any?, Any?> {

    /**
     * arg is cast according to classId. The query and delete cases, plus any classId not listed,
     * expect a SQLiteConnection, and a wrong argument type throws ClassCastException. Query cases
     * return lists, the DELETE cases return the changed-row count, and case 21 returns a Long.
     */
    override fun invoke(arg: Any?): Any? {
        // The branch depends on classId alone, fixed at construction, and every branch returns
        // from inside the when, so nothing runs after it. Values 0 to 28 have their own branches,
        // and any other value, negatives included, falls to the else query over liked songs.
        when (classId) {

            // Reads songs whose likedAt is set and below zero, in ascending ROWID order. A row
            // with likedAt NULL, 0 or any positive value is excluded: likedAt -5 passes, likedAt 0
            // and likedAt 12 do not. The else branch is the mirror query with likedAt > 0 and a
            // position-based order.
            0 -> {
                val connection = arg as SQLiteConnection
                // The triple-quoted text keeps its newlines and indentation, which SQLite treats
                // as plain whitespace. The filter and the order are fixed in the text, and the
                // only value supplied from Kotlin is the LIMIT placeholder.
                val _sql = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE likedAt IS NOT NULL AND likedAt < 0
        ORDER BY ROWID
        LIMIT ?
    """

                // prepare compiles the SQL on the caller's connection and returns a statement that
                // must be released. That is why all work after this point sits inside try, so the
                // finally block closes the statement even when a column lookup or a row read
                // throws.
                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // LIMIT is the statement's only placeholder, and it has index 1 because SQLite
                    // numbers parameters from one. Binding Int.MAX_VALUE, 2147483647, caps the
                    // result only if more rows than that match, so every matching row is returned.
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // Column positions are looked up once, before the loop, by name rather than by
                    // assumed order, so the mapping still holds if the table's columns are ordered
                    // differently. A missing column makes getColumnIndexOrThrow throw before any
                    // row is read, and the finally block still closes the statement.
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(statement, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(statement, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(statement, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(statement, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    // The list starts empty, so a query that matches no rows returns an empty
                    // list, never null.
                    val _result = mutableListOf<Song>()
                    // step moves to the next result row and returns false once no rows remain.
                    // Each true result produces exactly one Song, so the list length equals the
                    // number of matching rows.
                    while (statement.step()) {
                        val _item: Song
                        val _tmpId: String
                        // id and title go straight to getText with no isNull test because Song
                        // takes them as non-null Strings. Each of the following nullable columns
                        // decides between null and a value per row.
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = statement.getText(_columnIndexOfTitle)
                        // Every nullable column is tested with isNull first, so a SQL NULL becomes
                        // a Kotlin null instead of being read as text.
                        val _tmpArtistsText: String?
                        if (statement.isNull(_columnIndexOfArtistsText)) {
                            _tmpArtistsText = null
                        } else {
                            _tmpArtistsText = statement.getText(_columnIndexOfArtistsText)
                        }
                        val _tmpDurationText: String?
                        if (statement.isNull(_columnIndexOfDurationText)) {
                            _tmpDurationText = null
                        } else {
                            _tmpDurationText = statement.getText(_columnIndexOfDurationText)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        // The WHERE clause rules out NULL likedAt here, so every row in this query
                        // takes the getLong branch and carries a negative value.
                        val _tmpLikedAt: Long?
                        if (statement.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt = null
                        } else {
                            _tmpLikedAt = statement.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        // totalPlayTimeMs is read without a null check and kept as a full 64-bit
                        // Long, so play times beyond the Int range survive unchanged.
                        _tmpTotalPlayTimeMs = statement.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // position is stored as a 64-bit integer and narrowed with toInt, which
                        // keeps only the low 32 bits. A stored 5 stays 5, and a stored 4294967301
                        // would also become 5, because that value is 2^32 + 5.
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        // Named arguments bind each temporary to its Song parameter by name, so
                        // the reads above can be reordered without mixing up fields.
                        _item = Song(
                            id = _tmpId,
                            title = _tmpTitle,
                            artistsText = _tmpArtistsText,
                            durationText = _tmpDurationText,
                            thumbnailUrl = _tmpThumbnailUrl,
                            likedAt = _tmpLikedAt,
                            totalPlayTimeMs = _tmpTotalPlayTimeMs,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    // The list is returned from inside try. The finally block still runs and
                    // closes the statement before the caller receives the list.
                    return _result
                } finally {
                    // Closing here releases the prepared statement on every exit path: a normal
                    // return, a missing column or an exception while mapping a row.
                    statement.close()
                }
            }

            // Case 1 does not touch the database. It treats arg as a Compose Modifier, so a null
            // or non-Modifier argument throws at the cast.
            1 -> {
                val modifier = arg as Modifier
                // basicMarquee returns a new modifier chain with the marquee added and leaves the
                // input chain as it was, so only the returned value carries the effect.
                return modifier
                    .basicMarquee()
            }

            // Cases 2, 3 and 4 cast arg to PlaylistPreview and return Unit. A value of another
            // type throws at the cast, and a matching value returns Unit with no further effect.
            2 -> {
                arg as PlaylistPreview
                return Unit
            }

            3 -> {
                arg as PlaylistPreview
                return Unit
            }

            4 -> {
                arg as PlaylistPreview
                return Unit
            }

            // Case 5 applies the same cast-then-Unit pattern, but it expects a Playlist instead of
            // a PlaylistPreview.
            5 -> {
                arg as Playlist
                return Unit
            }

            // Case 6 casts to a nullable Uri. A null argument skips the launch and returns Unit at
            // once.
            6 -> {
                val imageUrl = arg as Uri?
                if (imageUrl != null) {
                    // clearImageCache runs in a fresh CoroutineScope on Dispatchers.IO, so invoke
                    // returns Unit without waiting for it, and the caller gets no handle to the
                    // launched job. A new scope is created on each call and is not tied to any
                    // lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        clearImageCache(imageUrl)
                    }
                }
                return Unit
            }

            // Lists albums that have at least one song in some playlist. The joins go from
            // playlist entries to song-album links to albums, group by album and sort by ascending
            // COUNT(sam.songId). COUNT counts joined rows, so a song in two playlists counts
            // twice: an album whose song X is in playlists P and Q and whose song Y is in P scores
            // 3.
            7 -> {
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT A.*
        FROM SongPlaylistMap spm
        JOIN SongAlbumMap sam ON sam.songId = spm.songId
        JOIN Album A ON A.id = sam.albumId
        GROUP BY A.id
        ORDER BY COUNT(sam.songId)
        LIMIT ?
    """

                // The grouped query still projects only A.*, so the columns looked up below are
                // the same album columns as in the plain query of case 8.
                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    // These positions feed the Album constructor below. Of the album columns, id
                    // is the only text read without a null check, and isYoutubeAlbum and position
                    // are the only non-null numbers.
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    // Each step yields one grouped album. The COUNT used for sorting is not
                    // projected, so it is not part of the Album.
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        // isYoutubeAlbum is stored as an integer and becomes true for any nonzero
                        // value: 1 and 2 both give true, and only 0 gives false.
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        // Album position is narrowed to Int the same way as song position. The
                        // position-ordered queries further down give the value -1 special
                        // handling.
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    // The list holds albums from fewest to most joined playlist rows, as produced
                    // by the ORDER BY.
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Case 8 reads every album with no WHERE and no ORDER BY, so the row order is whatever
            // SQLite's plan produces and is not fixed. DISTINCT over all columns drops only rows
            // that are identical in every column.
            8 -> {
                val connection = arg as SQLiteConnection
                val _sql = "SELECT DISTINCT * FROM Album LIMIT ?"
                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Even without a filter, the one-line SQL still has a LIMIT placeholder at
                    // index 1, and it gets the same 2147483647 value as the other queries.
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        // Any nonzero integer in isYoutubeAlbum maps to true, and only 0 maps to
                        // false.
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Lists albums linked to at least one song that appears in some playlist, in album
            // ROWID order. There is no GROUP BY, so the joins emit one row per matching song and
            // playlist entry, and DISTINCT A.* collapses them to one row per album: an album with
            // two playlisted songs gives two joined rows but one result.
            9 -> {
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT A.*
        FROM Album A
        JOIN SongAlbumMap sam ON sam.albumId = A.id
        JOIN SongPlaylistMap spm ON spm.songId = sam.songId 
        ORDER BY A.ROWID
        LIMIT ?
    """

                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The limit bind precedes the column lookups. Both are independent of row
                    // stepping and happen once per call.
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        // Same integer-to-Boolean rule: the flag is true exactly when the stored
                        // value is not 0.
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Lists bookmarked albums, meaning every album whose bookmarkedAt is not NULL,
            // including 0 or negative values, in ascending ROWID order. Case 14 selects the same
            // rows ordered by position instead.
            10 -> {
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT *
        FROM Album
        WHERE bookmarkedAt IS NOT NULL
        ORDER BY ROWID
        LIMIT ?
    """

                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            // The WHERE clause guarantees a non-NULL bookmarkedAt here, so every
                            // row of this query takes the getLong branch.
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Lists bookmarked albums by the total duration of their songs, computed in SQL from
            // durationText. Text with two colons is read as h:m:s and anything else as m:s. For
            // "1:02:03" this gives 1*3600 + 2*60 + 3 = 3723, and for "3:25" it gives 3*60 + 25 =
            // 205. SQLite turns the substrings into numbers for the arithmetic, and albums sort by
            // the sum ascending, shortest first.
            11 -> {
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT A.*
        FROM Album A
        JOIN SongAlbumMap sam ON sam.albumId = A.id
        JOIN Song S ON S.id = sam.songId
        WHERE A.bookmarkedAt IS NOT NULL
        GROUP BY A.id
        ORDER BY SUM(
            CASE 
                WHEN S.durationText LIKE '%:%:%' THEN (
                    (SUBSTR(S.durationText, 1, INSTR(S.durationText, ':') - 1) * 3600) + 
                    (SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1, INSTR(SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1), ':') - 1) * 60) + 
                    SUBSTR(S.durationText, INSTR(S.durationText, ':') + INSTR(SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1), ':') + 1)
                )
                ELSE (
                    (SUBSTR(S.durationText, 1, INSTR(S.durationText, ':') - 1) * 60) + 
                    (SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1))
                )
            END 
        )
        LIMIT ?
    """

                // A NULL durationText makes every term NULL, and SUM skips NULL terms. An album
                // whose songs all lack a duration gets a NULL sum, which SQLite places before all
                // numbers in ascending order. The inner joins leave out bookmarked albums with no
                // linked Song row.
                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The bound limit is the statement's only parameter. The duration expression
                    // and the bookmark filter take no input from Kotlin.
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        // Each row becomes one Album, and the computed duration sum used for
                        // sorting is not kept on the object.
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Lists bookmarked albums by ascending number of song links, so an album with 2 linked
            // songs comes before one with 5. The inner join drops a bookmarked album that has no
            // SongAlbumMap rows instead of listing it with a count of 0.
            12 -> {
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT A.* 
        FROM Album A
        JOIN SongAlbumMap sam ON sam.albumId = A.id 
        WHERE A.bookmarkedAt IS NOT NULL
        GROUP BY A.id
        ORDER BY COUNT(sam.songId)
        LIMIT ?
    """

                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The limit is bound before the column lookups, in the same order as in every
                    // other query here.
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
                    val _columnIndexOfAuthorsText =
                        getColumnIndexOrThrow(statement, "authorsText")
                    val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
                    val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
                    val _columnIndexOfBookmarkedAt =
                        getColumnIndexOrThrow(statement, "bookmarkedAt")
                    val _columnIndexOfIsYoutubeAlbum =
                        getColumnIndexOrThrow(statement, "isYoutubeAlbum")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Album>()
                    while (statement.step()) {
                        val _item: Album
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String?
                        if (statement.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = statement.getText(_columnIndexOfTitle)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpYear: String?
                        if (statement.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            _tmpYear = statement.getText(_columnIndexOfYear)
                        }
                        val _tmpAuthorsText: String?
                        if (statement.isNull(_columnIndexOfAuthorsText)) {
                            _tmpAuthorsText = null
                        } else {
                            _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                        }
                        val _tmpShareUrl: String?
                        if (statement.isNull(_columnIndexOfShareUrl)) {
                            _tmpShareUrl = null
                        } else {
                            _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                        }
                        val _tmpTimestamp: Long?
                        if (statement.isNull(_columnIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                        }
                        val _tmpBookmarkedAt: Long?
                        if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmpBookmarkedAt = null
                        } else {
                            _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                        }
                        val _tmpIsYoutubeAlbum: Boolean
                        val _tmp: Int
                        _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                        _tmpIsYoutubeAlbum = _tmp != 0
                        val _tmpPosition: Int
                        // Album position is narrowed to Int here. The count used for ordering is
                        // not read back, so the Album does not carry it.
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Album(
                            id = _tmpId,
                            title = _tmpTitle,
                            thumbnailUrl = _tmpThumbnailUrl,
                            year = _tmpYear,
                            authorsText = _tmpAuthorsText,
                            shareUrl = _tmpShareUrl,
                            timestamp = _tmpTimestamp,
                            bookmarkedAt = _tmpBookmarkedAt,
                            isYoutubeAlbum = _tmpIsYoutubeAlbum,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Cases 13 to 28 that delegate to helpers still need a SQLiteConnection in arg. Each
            // helper does its own cast.
            13 -> return playlistAlbumsByDuration(arg)

            // Case 14 returns the same bookmarked albums as case 10, ordered by stored position
            // with unpositioned albums last instead of by ROWID.
            14 -> return bookmarkedAlbumsByPosition(arg)

            // Case 15 selects the same playlist-reachable albums as case 9 but orders them by
            // position, with ROWID standing in for position -1.
            15 -> return playlistAlbumsByPosition(arg)

            // Cases 16 and 17 are the artist counterparts of cases 9 and 15: the same reachability
            // through playlist entries, ordered by ROWID in 16 and by position in 17.
            16 -> return playlistArtistsByRowId(arg)

            17 -> return playlistArtistsByPosition(arg)

            // Cases 18 and 19 list bookmarked artists, in 18 by position with unpositioned artists
            // last and in 19 by ROWID.
            18 -> return bookmarkedArtistsByPosition(arg)

            19 -> return bookmarkedArtistsByRowId(arg)

            // Case 20 removes every Event row and returns how many rows were deleted, which is 0
            // for an already empty table.
            20 -> {
                val connection = arg as SQLiteConnection
                val _sql = "DELETE FROM Event"
                val statement = connection.prepare(_sql)
                try {
                    // A DELETE returns no rows, so the Boolean from step is ignored. The single
                    // call runs the whole statement.
                    statement.step()
                    // getTotalChangedRows reads the change count from the connection, not from the
                    // statement. It therefore has to follow the step on the same connection with
                    // no other write in between, or it would report that other statement's count.
                    return getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }

            // Case 21 returns the number of Event rows as a Long.
            21 -> {
                val connection = arg as SQLiteConnection
                val _sql = "SELECT COUNT(*) FROM Event"
                val statement = connection.prepare(_sql)
                try {
                    val _result: Long
                    // An aggregate without GROUP BY always yields exactly one row, so the else
                    // branch with 0L covers only a step that reports no row.
                    if (statement.step()) {
                        val _tmp: Long
                        // The result has a single unnamed aggregate column, so it is read by
                        // position 0 instead of through a name lookup.
                        _tmp = statement.getLong(0)
                        _result = _tmp
                    } else {
                        _result = 0L
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            // Cases 22 to 24 return PlaylistPreview lists that differ in order and in which
            // playlists appear: 22 and 23 include every playlist, and 24 includes only playlists
            // with at least one joined song.
            22 -> return playlistPreviewsByRowId(arg)

            23 -> return playlistPreviewsByPosition(arg)

            24 -> return playlistPreviewsByPlayTime(arg)

            // Case 25 empties the QueuedMediaItem table and returns the deleted-row count, in the
            // same step-then-count order as case 20.
            25 -> {
                val connection = arg as SQLiteConnection
                val _sql = "DELETE FROM QueuedMediaItem"
                val statement = connection.prepare(_sql)
                try {
                    statement.step()
                    return getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }

            // Case 26 decodes each queued row's stored bytes back into a MediaItem, and a single
            // row that cannot be decoded makes the whole call throw.
            26 -> return queuedMediaItems(arg)

            // Case 27 deletes every SearchQuery row and returns the count. That count is only
            // correct because it is read right after the step on this connection.
            27 -> {
                val connection = arg as SQLiteConnection
                val _sql = "DELETE FROM SearchQuery"
                val statement = connection.prepare(_sql)
                try {
                    statement.step()
                    return getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }

            // Case 28 selects songs by id prefix, and the prefix test runs inside SQLite rather
            // than in Kotlin.
            28 -> return localSongs(arg)

            else -> {
                // Every classId outside 0 to 28 lands here and lists liked songs with likedAt > 0.
                // Songs with a real position come first in ascending position, and songs with
                // position -1 follow in ROWID order. For positions 2 and 0 plus two -1 songs with
                // ROWIDs 9 and 4, the order is position 0, position 2, ROWID 4, ROWID 9.
                val connection = arg as SQLiteConnection
                val _sql = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE likedAt IS NOT NULL AND likedAt > 0
        ORDER BY 
            CASE WHEN position = -1 THEN 1 ELSE 0 END ASC,
            CASE WHEN position = -1 THEN ROWID ELSE position END ASC
        LIMIT ?
    """

                // The first ORDER BY key maps -1 to 1 and every other position to 0, which pushes
                // unpositioned songs to the end. The second key then sorts within each group.
                val statement = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val _columnIndexOfArtistsText =
                        getColumnIndexOrThrow(statement, "artistsText")
                    val _columnIndexOfDurationText =
                        getColumnIndexOrThrow(statement, "durationText")
                    val _columnIndexOfThumbnailUrl =
                        getColumnIndexOrThrow(statement, "thumbnailUrl")
                    val _columnIndexOfLikedAt = getColumnIndexOrThrow(statement, "likedAt")
                    val _columnIndexOfTotalPlayTimeMs =
                        getColumnIndexOrThrow(statement, "totalPlayTimeMs")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
                    val _result = mutableListOf<Song>()
                    while (statement.step()) {
                        val _item: Song
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = statement.getText(_columnIndexOfTitle)
                        val _tmpArtistsText: String?
                        if (statement.isNull(_columnIndexOfArtistsText)) {
                            _tmpArtistsText = null
                        } else {
                            _tmpArtistsText = statement.getText(_columnIndexOfArtistsText)
                        }
                        val _tmpDurationText: String?
                        if (statement.isNull(_columnIndexOfDurationText)) {
                            _tmpDurationText = null
                        } else {
                            _tmpDurationText = statement.getText(_columnIndexOfDurationText)
                        }
                        val _tmpThumbnailUrl: String?
                        if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null
                        } else {
                            _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                        }
                        val _tmpLikedAt: Long?
                        if (statement.isNull(_columnIndexOfLikedAt)) {
                            _tmpLikedAt = null
                        } else {
                            // Because of the WHERE clause, likedAt is always positive here, so the
                            // null branch above is not taken in this query.
                            _tmpLikedAt = statement.getLong(_columnIndexOfLikedAt)
                        }
                        val _tmpTotalPlayTimeMs: Long
                        _tmpTotalPlayTimeMs = statement.getLong(_columnIndexOfTotalPlayTimeMs)
                        val _tmpPosition: Int
                        // Narrowing keeps -1 as -1, so a song sorted into the unpositioned tail
                        // still reports position -1 to the caller.
                        _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                        _item = Song(
                            id = _tmpId,
                            title = _tmpTitle,
                            artistsText = _tmpArtistsText,
                            durationText = _tmpDurationText,
                            thumbnailUrl = _tmpThumbnailUrl,
                            likedAt = _tmpLikedAt,
                            totalPlayTimeMs = _tmpTotalPlayTimeMs,
                            position = _tmpPosition
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }
        }
    }

    /**
     * Computes the same h:m:s or m:s duration sum as case 11, but over albums reached through
     * playlist entries instead of through bookmarks. The join starts from SongPlaylistMap, so a
     * song listed in two playlists adds its duration twice: a 205-second song in two playlists
     * contributes 410 to its album's sum.
     */
    private fun playlistAlbumsByDuration(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT A.*
        FROM SongPlaylistMap spm
        JOIN SongAlbumMap sam ON sam.songId = spm.songId
        JOIN Album A ON A.id = sam.albumId
        JOIN Song S ON S.id = sam.songId
        GROUP BY A.id
        ORDER BY SUM(
            CASE 
                WHEN S.durationText LIKE '%:%:%' THEN (
                    (SUBSTR(S.durationText, 1, INSTR(S.durationText, ':') - 1) * 3600) + 
                    (SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1, INSTR(SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1), ':') - 1) * 60) + 
                    SUBSTR(S.durationText, INSTR(S.durationText, ':') + INSTR(SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1), ':') + 1)
                )
                ELSE (
                    (SUBSTR(S.durationText, 1, INSTR(S.durationText, ':') - 1) * 60) + 
                    (SUBSTR(S.durationText, INSTR(S.durationText, ':') + 1))
                )
            END 
        )
        LIMIT ?
    """

        // Albums whose linked songs all have NULL durations get a NULL sum and sort first. Albums
        // with no playlisted song do not appear at all.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            // As in the other queries, the limit is the only parameter, and it is bound before the
            // column lookups.
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
            val _columnIndexOfAuthorsText = getColumnIndexOrThrow(statement, "authorsText")
            val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeAlbum = getColumnIndexOrThrow(statement, "isYoutubeAlbum")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Album>()
            while (statement.step()) {
                val _item: Album
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpTitle: String?
                if (statement.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = statement.getText(_columnIndexOfTitle)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpYear: String?
                if (statement.isNull(_columnIndexOfYear)) {
                    _tmpYear = null
                } else {
                    _tmpYear = statement.getText(_columnIndexOfYear)
                }
                val _tmpAuthorsText: String?
                if (statement.isNull(_columnIndexOfAuthorsText)) {
                    _tmpAuthorsText = null
                } else {
                    _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                }
                val _tmpShareUrl: String?
                if (statement.isNull(_columnIndexOfShareUrl)) {
                    _tmpShareUrl = null
                } else {
                    _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeAlbum: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                // isYoutubeAlbum is true for any nonzero stored integer.
                _tmpIsYoutubeAlbum = _tmp != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Album(
                        id = _tmpId,
                        title = _tmpTitle,
                        thumbnailUrl = _tmpThumbnailUrl,
                        year = _tmpYear,
                        authorsText = _tmpAuthorsText,
                        shareUrl = _tmpShareUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeAlbum = _tmpIsYoutubeAlbum,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            // The returned list is ordered from the smallest to the largest summed duration, with
            // NULL sums at the front.
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists bookmarked albums, positioned ones first in ascending position and then the position
     * -1 ones in ROWID order, using the same two-key order the else branch applies to songs. With
     * positions 1 and 3 and a -1 album of ROWID 2, the order is 1, 3, then ROWID 2.
     */
    private fun bookmarkedAlbumsByPosition(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT *
        FROM Album
        WHERE bookmarkedAt IS NOT NULL
        ORDER BY 
            CASE WHEN position = -1 THEN 1 ELSE 0 END ASC,
            CASE WHEN position = -1 THEN ROWID ELSE position END ASC
        LIMIT ?
    """

        // Both ORDER BY keys are plain expressions over the row, and the only input supplied from
        // Kotlin is the limit bind.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
            val _columnIndexOfAuthorsText = getColumnIndexOrThrow(statement, "authorsText")
            val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeAlbum = getColumnIndexOrThrow(statement, "isYoutubeAlbum")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Album>()
            while (statement.step()) {
                val _item: Album
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpTitle: String?
                if (statement.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = statement.getText(_columnIndexOfTitle)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpYear: String?
                if (statement.isNull(_columnIndexOfYear)) {
                    _tmpYear = null
                } else {
                    _tmpYear = statement.getText(_columnIndexOfYear)
                }
                val _tmpAuthorsText: String?
                if (statement.isNull(_columnIndexOfAuthorsText)) {
                    _tmpAuthorsText = null
                } else {
                    _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                }
                val _tmpShareUrl: String?
                if (statement.isNull(_columnIndexOfShareUrl)) {
                    _tmpShareUrl = null
                } else {
                    _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeAlbum: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                _tmpIsYoutubeAlbum = _tmp != 0
                val _tmpPosition: Int
                // A stored -1 stays -1 after narrowing, so callers can see which albums were
                // sorted into the unpositioned tail.
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Album(
                        id = _tmpId,
                        title = _tmpTitle,
                        thumbnailUrl = _tmpThumbnailUrl,
                        year = _tmpYear,
                        authorsText = _tmpAuthorsText,
                        shareUrl = _tmpShareUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeAlbum = _tmpIsYoutubeAlbum,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists albums reachable from any playlist, ordered by a single key: the position, or the
     * ROWID when position is -1. Because there is no separate first key, unpositioned albums
     * interleave with positioned ones. An album at position 3 and a -1 album with ROWID 2 sort
     * with the ROWID-2 album first.
     */
    private fun playlistAlbumsByPosition(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT A.*
        FROM Album A
        JOIN SongAlbumMap sam ON sam.albumId = A.id
        JOIN SongPlaylistMap spm ON spm.songId = sam.songId 
        ORDER BY 
            CASE WHEN A.position = -1 THEN A.ROWID ELSE A.position END ASC
        LIMIT ?
    """

        // DISTINCT A.* folds the duplicate rows that the playlist join produces for albums with
        // several playlisted songs, so each album appears once.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfYear = getColumnIndexOrThrow(statement, "year")
            val _columnIndexOfAuthorsText = getColumnIndexOrThrow(statement, "authorsText")
            val _columnIndexOfShareUrl = getColumnIndexOrThrow(statement, "shareUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeAlbum = getColumnIndexOrThrow(statement, "isYoutubeAlbum")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Album>()
            while (statement.step()) {
                val _item: Album
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpTitle: String?
                if (statement.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = statement.getText(_columnIndexOfTitle)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpYear: String?
                if (statement.isNull(_columnIndexOfYear)) {
                    _tmpYear = null
                } else {
                    _tmpYear = statement.getText(_columnIndexOfYear)
                }
                val _tmpAuthorsText: String?
                if (statement.isNull(_columnIndexOfAuthorsText)) {
                    _tmpAuthorsText = null
                } else {
                    _tmpAuthorsText = statement.getText(_columnIndexOfAuthorsText)
                }
                val _tmpShareUrl: String?
                if (statement.isNull(_columnIndexOfShareUrl)) {
                    _tmpShareUrl = null
                } else {
                    _tmpShareUrl = statement.getText(_columnIndexOfShareUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeAlbum: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeAlbum).toInt()
                // The flag becomes true for any nonzero integer, and only 0 gives false.
                _tmpIsYoutubeAlbum = _tmp != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Album(
                        id = _tmpId,
                        title = _tmpTitle,
                        thumbnailUrl = _tmpThumbnailUrl,
                        year = _tmpYear,
                        authorsText = _tmpAuthorsText,
                        shareUrl = _tmpShareUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeAlbum = _tmpIsYoutubeAlbum,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists artists linked through SongArtistMap to songs that appear in any playlist, one row per
     * artist thanks to DISTINCT, in artist ROWID order. The alias sam names SongArtistMap here,
     * not the song-album table it names in the album queries.
     */
    private fun playlistArtistsByRowId(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT A.*
        FROM Artist A
        JOIN SongArtistMap sam ON sam.artistId = A.id
        JOIN SongPlaylistMap spm ON spm.songId = sam.songId
        ORDER BY A.ROWID
        LIMIT ?
    """

        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            // Artist rows have name instead of title and no year, authors or share columns, so
            // seven columns are resolved for the Artist constructor.
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeArtist = getColumnIndexOrThrow(statement, "isYoutubeArtist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Artist>()
            while (statement.step()) {
                val _item: Artist
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpName: String?
                if (statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    // Artist name is nullable, unlike Song title, so it goes through the isNull
                    // test.
                    _tmpName = statement.getText(_columnIndexOfName)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeArtist: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeArtist).toInt()
                // isYoutubeArtist follows the same integer rule as the album flag: true for any
                // nonzero value.
                _tmpIsYoutubeArtist = _tmp != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Artist(
                        id = _tmpId,
                        name = _tmpName,
                        thumbnailUrl = _tmpThumbnailUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeArtist = _tmpIsYoutubeArtist,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            // The list holds one Artist per playlisted artist, in the ROWID order from the SQL.
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Applies the single-key position order of playlistAlbumsByPosition to artists: position if
     * set, ROWID when position is -1, with both kinds mixed together. An artist at position 10
     * comes after a -1 artist with ROWID 7.
     */
    private fun playlistArtistsByPosition(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT A.*
        FROM Artist A
        JOIN SongArtistMap sam ON sam.artistId = A.id
        JOIN SongPlaylistMap spm ON spm.songId = sam.songId
        ORDER BY 
            CASE WHEN A.position = -1 THEN A.ROWID ELSE A.position END ASC
        LIMIT ?
    """

        // The joins repeat an artist once per matching playlist entry, and DISTINCT reduces that
        // back to one row.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeArtist = getColumnIndexOrThrow(statement, "isYoutubeArtist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Artist>()
            while (statement.step()) {
                val _item: Artist
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpName: String?
                if (statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(_columnIndexOfName)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeArtist: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeArtist).toInt()
                // true for any nonzero stored integer, false only for 0.
                _tmpIsYoutubeArtist = _tmp != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Artist(
                        id = _tmpId,
                        name = _tmpName,
                        thumbnailUrl = _tmpThumbnailUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeArtist = _tmpIsYoutubeArtist,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists bookmarked artists, positioned ones first by ascending position and then position -1
     * ones by ROWID. With artists at positions 0 and 4 and a -1 artist of ROWID 1, the order is 0,
     * 4, ROWID 1.
     */
    private fun bookmarkedArtistsByPosition(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT * 
        FROM Artist
        WHERE bookmarkedAt IS NOT NULL
        ORDER BY 
            CASE WHEN position = -1 THEN 1 ELSE 0 END ASC,
            CASE WHEN position = -1 THEN ROWID ELSE position END ASC
        LIMIT ?
    """

        // This query has no joins, so DISTINCT * can only collapse rows that are identical in
        // every column.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeArtist = getColumnIndexOrThrow(statement, "isYoutubeArtist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Artist>()
            while (statement.step()) {
                val _item: Artist
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpName: String?
                if (statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(_columnIndexOfName)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeArtist: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeArtist).toInt()
                _tmpIsYoutubeArtist = _tmp != 0
                val _tmpPosition: Int
                // Narrowing preserves -1, the marker that placed an artist in the tail of this
                // order.
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Artist(
                        id = _tmpId,
                        name = _tmpName,
                        thumbnailUrl = _tmpThumbnailUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeArtist = _tmpIsYoutubeArtist,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists bookmarked artists, meaning every artist with a non-NULL bookmarkedAt, in plain ROWID
     * order. Case 18 returns the same rows ordered by position.
     */
    private fun bookmarkedArtistsByRowId(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT * 
        FROM Artist
        WHERE bookmarkedAt IS NOT NULL
        ORDER BY ROWID 
        LIMIT ?
    """

        // There is no join or grouping here, so the row count equals the number of bookmarked
        // artists, up to the bound limit.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val _columnIndexOfIsYoutubeArtist = getColumnIndexOrThrow(statement, "isYoutubeArtist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Artist>()
            while (statement.step()) {
                val _item: Artist
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpName: String?
                if (statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(_columnIndexOfName)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpTimestamp: Long?
                if (statement.isNull(_columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(_columnIndexOfTimestamp)
                }
                val _tmpBookmarkedAt: Long?
                if (statement.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmpBookmarkedAt = null
                } else {
                    // The WHERE clause guarantees a non-NULL bookmarkedAt here, so this branch
                    // always reads a value.
                    _tmpBookmarkedAt = statement.getLong(_columnIndexOfBookmarkedAt)
                }
                val _tmpIsYoutubeArtist: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsYoutubeArtist).toInt()
                _tmpIsYoutubeArtist = _tmp != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Artist(
                        id = _tmpId,
                        name = _tmpName,
                        thumbnailUrl = _tmpThumbnailUrl,
                        timestamp = _tmpTimestamp,
                        bookmarkedAt = _tmpBookmarkedAt,
                        isYoutubeArtist = _tmpIsYoutubeArtist,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Returns every Playlist row in ROWID order, each paired with a songCount column produced by a
     * correlated subquery. The count comes from a subquery rather than a join, so a playlist with
     * no entries still appears, with songCount 0.
     */
    private fun playlistPreviewsByRowId(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT 
            *,
            (
                SELECT COUNT(songId)
                FROM SongPlaylistMap
                WHERE playlistId = id
            ) as songCount
        FROM Playlist
        ORDER BY ROWID
        LIMIT ?
    """

        // The subquery runs once per Playlist row, and the extra songCount column sits alongside
        // the playlist's own columns in the result.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfBrowseId = getColumnIndexOrThrow(statement, "browseId")
            val _columnIndexOfIsEditable = getColumnIndexOrThrow(statement, "isEditable")
            val _columnIndexOfIsYoutubePlaylist =
                getColumnIndexOrThrow(statement, "isYoutubePlaylist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            // songCount is not a Playlist column. It is resolved like the other columns so that
            // each preview can pair the count with its nested Playlist.
            val _columnIndexOfSongCount = getColumnIndexOrThrow(statement, "songCount")
            val _result = mutableListOf<PlaylistPreview>()
            while (statement.step()) {
                val _item: PlaylistPreview
                val _tmp_songCount: Int
                // The count is read before the playlist fields. Each getter addresses its column
                // by index, so the order of reads within a row does not matter.
                _tmp_songCount = statement.getLong(_columnIndexOfSongCount).toInt()
                val _tmpPlaylist: Playlist
                val _tmpId: Long
                // Playlist ids are read as Long, unlike the text ids of songs, albums and artists.
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = statement.getText(_columnIndexOfName)
                val _tmpBrowseId: String?
                if (statement.isNull(_columnIndexOfBrowseId)) {
                    _tmpBrowseId = null
                } else {
                    _tmpBrowseId = statement.getText(_columnIndexOfBrowseId)
                }
                val _tmpIsEditable: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsEditable).toInt()
                // isEditable is true for any nonzero stored integer. The next flag uses its own
                // temporary, _tmp_1, with the same rule.
                _tmpIsEditable = _tmp != 0
                val _tmpIsYoutubePlaylist: Boolean
                val _tmp_1: Int
                _tmp_1 = statement.getLong(_columnIndexOfIsYoutubePlaylist).toInt()
                _tmpIsYoutubePlaylist = _tmp_1 != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                // The Playlist is built first and then wrapped with its count in a
                // PlaylistPreview, so the list holds previews rather than bare playlists.
                _tmpPlaylist =
                    Playlist(
                        id = _tmpId,
                        name = _tmpName,
                        browseId = _tmpBrowseId,
                        isEditable = _tmpIsEditable,
                        isYoutubePlaylist = _tmpIsYoutubePlaylist,
                        position = _tmpPosition,
                    )
                _item =
                    PlaylistPreview(
                        playlist = _tmpPlaylist,
                        songCount = _tmp_songCount,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Returns every playlist with its songCount, positioned playlists first by ascending position
     * and then the position -1 playlists by ROWID. With playlists at positions 1 and 0 and a -1
     * playlist of ROWID 3, the order is 0, 1, ROWID 3. As in case 22, empty playlists are included
     * with songCount 0.
     */
    private fun playlistPreviewsByPosition(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT 
            *,
            (
                SELECT COUNT(songId)
                FROM SongPlaylistMap
                WHERE playlistId = id
            ) as songCount
        FROM Playlist
        ORDER BY 
            CASE WHEN position = -1 THEN 1 ELSE 0 END ASC,
            CASE WHEN position = -1 THEN ROWID ELSE position END ASC
        LIMIT ?
    """

        // The ORDER BY applies to Playlist columns only. The songCount subquery does not affect
        // the order.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfBrowseId = getColumnIndexOrThrow(statement, "browseId")
            val _columnIndexOfIsEditable = getColumnIndexOrThrow(statement, "isEditable")
            val _columnIndexOfIsYoutubePlaylist =
                getColumnIndexOrThrow(statement, "isYoutubePlaylist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _columnIndexOfSongCount = getColumnIndexOrThrow(statement, "songCount")
            val _result = mutableListOf<PlaylistPreview>()
            while (statement.step()) {
                val _item: PlaylistPreview
                val _tmp_songCount: Int
                _tmp_songCount = statement.getLong(_columnIndexOfSongCount).toInt()
                val _tmpPlaylist: Playlist
                val _tmpId: Long
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = statement.getText(_columnIndexOfName)
                val _tmpBrowseId: String?
                if (statement.isNull(_columnIndexOfBrowseId)) {
                    _tmpBrowseId = null
                } else {
                    _tmpBrowseId = statement.getText(_columnIndexOfBrowseId)
                }
                val _tmpIsEditable: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsEditable).toInt()
                _tmpIsEditable = _tmp != 0
                val _tmpIsYoutubePlaylist: Boolean
                val _tmp_1: Int
                _tmp_1 = statement.getLong(_columnIndexOfIsYoutubePlaylist).toInt()
                _tmpIsYoutubePlaylist = _tmp_1 != 0
                val _tmpPosition: Int
                // A stored -1 stays -1 after narrowing, and that value is what placed the playlist
                // in the unpositioned tail.
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _tmpPlaylist =
                    Playlist(
                        id = _tmpId,
                        name = _tmpName,
                        browseId = _tmpBrowseId,
                        isEditable = _tmpIsEditable,
                        isYoutubePlaylist = _tmpIsYoutubePlaylist,
                        position = _tmpPosition,
                    )
                _item =
                    PlaylistPreview(
                        playlist = _tmpPlaylist,
                        songCount = _tmp_songCount,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Orders playlists by the summed totalPlayTimeMs of their songs, least played first. The inner
     * joins from SongPlaylistMap leave out an empty playlist, or an entry whose song has no Song
     * row. songCount here is COUNT(spm.songId) over the joined rows, so songs of 60000 ms and
     * 30000 ms give a sum of 90000 and a songCount of 2.
     */
    private fun playlistPreviewsByPlayTime(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT P.*, COUNT(spm.songId) as songCount
        FROM SongPlaylistMap spm
        JOIN Playlist P ON P.id = spm.playlistId
        JOIN Song S ON S.id = spm.songId
        GROUP BY P.id
        ORDER BY SUM(S.totalPlayTimeMs)
        LIMIT ?
    """

        // The count and the sum are both taken per P.id group, so they always describe the same
        // set of joined rows.
        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _columnIndexOfBrowseId = getColumnIndexOrThrow(statement, "browseId")
            val _columnIndexOfIsEditable = getColumnIndexOrThrow(statement, "isEditable")
            val _columnIndexOfIsYoutubePlaylist =
                getColumnIndexOrThrow(statement, "isYoutubePlaylist")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _columnIndexOfSongCount = getColumnIndexOrThrow(statement, "songCount")
            val _result = mutableListOf<PlaylistPreview>()
            while (statement.step()) {
                val _item: PlaylistPreview
                val _tmp_songCount: Int
                // songCount comes from COUNT in the SELECT list rather than from a subquery, but
                // it is resolved and read the same way as in the other preview queries.
                _tmp_songCount = statement.getLong(_columnIndexOfSongCount).toInt()
                val _tmpPlaylist: Playlist
                val _tmpId: Long
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = statement.getText(_columnIndexOfName)
                val _tmpBrowseId: String?
                if (statement.isNull(_columnIndexOfBrowseId)) {
                    _tmpBrowseId = null
                } else {
                    _tmpBrowseId = statement.getText(_columnIndexOfBrowseId)
                }
                val _tmpIsEditable: Boolean
                val _tmp: Int
                _tmp = statement.getLong(_columnIndexOfIsEditable).toInt()
                _tmpIsEditable = _tmp != 0
                val _tmpIsYoutubePlaylist: Boolean
                val _tmp_1: Int
                _tmp_1 = statement.getLong(_columnIndexOfIsYoutubePlaylist).toInt()
                _tmpIsYoutubePlaylist = _tmp_1 != 0
                val _tmpPosition: Int
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _tmpPlaylist =
                    Playlist(
                        id = _tmpId,
                        name = _tmpName,
                        browseId = _tmpBrowseId,
                        isEditable = _tmpIsEditable,
                        isYoutubePlaylist = _tmpIsYoutubePlaylist,
                        position = _tmpPosition,
                    )
                _item =
                    PlaylistPreview(
                        playlist = _tmpPlaylist,
                        songCount = _tmp_songCount,
                    )
                _result.add(_item)
            }
            // Playlists appear from the smallest to the largest total play time, and a playlist
            // without joined songs never reaches this list.
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Loads every queued item. There is no ORDER BY, so the list follows SQLite's scan order, and
     * the position column is returned but not used for sorting.
     */
    private fun queuedMediaItems(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT * 
        FROM QueuedMediaItem
        LIMIT ?
    """

        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            // Only three columns exist for a queued item: a numeric id, the encoded media item and
            // an optional position.
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfMediaItem = getColumnIndexOrThrow(statement, "mediaItem")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<QueuedMediaItem>()
            while (statement.step()) {
                val _item: QueuedMediaItem
                val _tmpId: Long
                _tmpId = statement.getLong(_columnIndexOfId)
                val _tmpMediaItem: MediaItem
                val _tmp: ByteArray?
                if (statement.isNull(_columnIndexOfMediaItem)) {
                    _tmp = null
                } else {
                    // The blob is read only when the column is non-NULL. A NULL leaves _tmp null,
                    // the decode then yields null, and the check below ends the whole query with
                    // an exception.
                    _tmp = statement.getBlob(_columnIndexOfMediaItem)
                }
                // The blob is a parcelled Bundle; any decoding failure yields null
                val _tmp_1 =
                    runCatching {
                        _tmp?.let {
                            // Parcel.obtain takes a parcel from the platform pool, and recycle
                            // returns it after the bundle has been read.
                            Parcel.obtain().run {
                                unmarshall(it, 0, it.size)
                                // unmarshall copies the bytes in and leaves the read position at
                                // the end of the data. Resetting it to 0 lets readBundle start at
                                // the first byte.
                                setDataPosition(0)
                                // The MediaItem class loader is passed so that classes inside the
                                // bundle can be resolved while it is read.
                                val bundle = readBundle(MediaItem::class.java.classLoader)
                                recycle()
                                // A null bundle gives a null result, the same outcome as an
                                // exception caught by runCatching.
                                bundle?.let { b -> MediaItem.fromBundle(b) }
                            }
                        }
                    }.getOrNull()
                if (_tmp_1 == null) {
                    // error throws IllegalStateException, so one undecodable or NULL row aborts
                    // the whole read. No partial list is returned, and the finally block still
                    // closes the statement.
                    error("Expected NON-NULL 'androidx.media3.common.MediaItem', but it was NULL.")
                } else {
                    _tmpMediaItem = _tmp_1
                }
                val _tmpPosition: Long?
                if (statement.isNull(_columnIndexOfPosition)) {
                    // Unlike the entity positions above, the queue position is nullable and kept
                    // as a Long without narrowing.
                    _tmpPosition = null
                } else {
                    _tmpPosition = statement.getLong(_columnIndexOfPosition)
                }
                _item = QueuedMediaItem(
                    id = _tmpId,
                    mediaItem = _tmpMediaItem,
                    position = _tmpPosition,
                )
                _result.add(_item)
            }
            // Items are returned in the order SQLite produced them.
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Lists songs whose id begins with "local:". LIKE with a trailing % is a prefix match, and
     * SQLite's LIKE ignores ASCII case by default, so "LOCAL:x" would match too. There is no ORDER
     * BY, so the row order is not fixed.
     */
    private fun localSongs(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        val _sql = """
        SELECT DISTINCT * 
        FROM Song 
        WHERE id LIKE 'local:%'
        LIMIT ?
    """

        val statement = connection.prepare(_sql)
        try {
            var _argIndex = 1
            // The limit bind at index 1 is the only parameter. The prefix pattern is literal text
            // inside the SQL.
            statement.bindLong(_argIndex, Int.MAX_VALUE.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfArtistsText = getColumnIndexOrThrow(statement, "artistsText")
            val _columnIndexOfDurationText = getColumnIndexOrThrow(statement, "durationText")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val _columnIndexOfLikedAt = getColumnIndexOrThrow(statement, "likedAt")
            val _columnIndexOfTotalPlayTimeMs = getColumnIndexOrThrow(statement, "totalPlayTimeMs")
            val _columnIndexOfPosition = getColumnIndexOrThrow(statement, "position")
            val _result = mutableListOf<Song>()
            while (statement.step()) {
                val _item: Song
                val _tmpId: String
                _tmpId = statement.getText(_columnIndexOfId)
                val _tmpTitle: String
                _tmpTitle = statement.getText(_columnIndexOfTitle)
                val _tmpArtistsText: String?
                if (statement.isNull(_columnIndexOfArtistsText)) {
                    _tmpArtistsText = null
                } else {
                    _tmpArtistsText = statement.getText(_columnIndexOfArtistsText)
                }
                val _tmpDurationText: String?
                if (statement.isNull(_columnIndexOfDurationText)) {
                    _tmpDurationText = null
                } else {
                    _tmpDurationText = statement.getText(_columnIndexOfDurationText)
                }
                val _tmpThumbnailUrl: String?
                if (statement.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpLikedAt: Long?
                if (statement.isNull(_columnIndexOfLikedAt)) {
                    _tmpLikedAt = null
                } else {
                    // Local songs can have any likedAt value or none, because this query does not
                    // filter on it, so both branches can be taken.
                    _tmpLikedAt = statement.getLong(_columnIndexOfLikedAt)
                }
                val _tmpTotalPlayTimeMs: Long
                _tmpTotalPlayTimeMs = statement.getLong(_columnIndexOfTotalPlayTimeMs)
                val _tmpPosition: Int
                // Narrowing keeps the low 32 bits of the stored position, so values inside the Int
                // range, including -1, pass through unchanged.
                _tmpPosition = statement.getLong(_columnIndexOfPosition).toInt()
                _item =
                    Song(
                        id = _tmpId,
                        title = _tmpTitle,
                        artistsText = _tmpArtistsText,
                        durationText = _tmpDurationText,
                        thumbnailUrl = _tmpThumbnailUrl,
                        likedAt = _tmpLikedAt,
                        totalPlayTimeMs = _tmpTotalPlayTimeMs,
                        position = _tmpPosition,
                    )
                _result.add(_item)
            }
            // The result can be empty if no song id has the prefix, and it is never null.
            return _result
        } finally {
            statement.close()
        }
    }
}
