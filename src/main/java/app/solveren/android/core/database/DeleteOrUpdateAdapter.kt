/*
 * Gives Room the SQL text and parameter bindings for single-row deletes and updates on the Song,
 * Album, Artist, Format, Lyrics, Playlist, SearchQuery and SongAlbumMap tables. createQuery picks
 * one statement by objectId. bind switches on the same objectId, casts the entity to the matching
 * model and fills each ? placeholder in order. The two methods form one contract: for any
 * objectId, bind must set exactly the positions its query declares, and each update binds the key
 * value again last for its WHERE clause. objectId is the only state, so an instance serves one
 * statement shape for its whole life.
 */
package app.solveren.android.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Format
import app.it.eltavan.rimusic.models.Lyrics
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.SearchQuery
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.models.SongAlbumMap

// One delete/update adapter shared by several tables; objectId selects the query and its bindings.
class DeleteOrUpdateAdapter(@JvmField val objectId: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * The returned text is prepared and then filled by bind. It depends only on objectId, so every
     * call gives the same string. Any objectId outside 0 to 11, such as 12 or -1, falls to the
     * plain Song update.
     */
    public override fun createQuery(): String {
        return when (objectId) {
            // Deletes match on the primary key column only, so bind sets just position 1 for this
            // case.
            0 -> "DELETE FROM `Song` WHERE `id` = ?"
            // OR REPLACE makes SQLite delete any other row that the new values would clash with on
            // a unique constraint, instead of failing the update. Case 2 is the same statement
            // with SQLite's default abort behaviour.
            1 -> "UPDATE OR REPLACE `Album` SET `id` = ?,`title` = ?,`thumbnailUrl` = ?,`year` = ?,`authorsText` = ?,`shareUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ?,`isYoutubeAlbum` = ?,`position` = ? WHERE `id` = ?"
            2 -> "UPDATE `Album` SET `id` = ?,`title` = ?,`thumbnailUrl` = ?,`year` = ?,`authorsText` = ?,`shareUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ?,`isYoutubeAlbum` = ?,`position` = ? WHERE `id` = ?"
            // OR ABORT spells out SQLite's default conflict handling, so this statement behaves
            // like case 4 apart from its text.
            3 -> "UPDATE OR ABORT `Artist` SET `id` = ?,`name` = ?,`thumbnailUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ?,`isYoutubeArtist` = ?,`position` = ? WHERE `id` = ?"
            4 -> "UPDATE `Artist` SET `id` = ?,`name` = ?,`thumbnailUrl` = ?,`timestamp` = ?,`bookmarkedAt` = ?,`isYoutubeArtist` = ?,`position` = ? WHERE `id` = ?"
            // Format and Lyrics rows are keyed by songId rather than id, so the WHERE clause
            // matches on that column.
            5 -> "UPDATE `Format` SET `songId` = ?,`itag` = ?,`mimeType` = ?,`bitrate` = ?,`contentLength` = ?,`lastModified` = ?,`loudnessDb` = ? WHERE `songId` = ?"
            6 -> "UPDATE `Lyrics` SET `songId` = ?,`fixed` = ?,`synced` = ? WHERE `songId` = ?"
            // Playlist and SearchQuery keys are bound as longs in bind, unlike the text ids of
            // Song.
            7 -> "DELETE FROM `Playlist` WHERE `id` = ?"
            8 -> "UPDATE OR ABORT `Playlist` SET `id` = ?,`name` = ?,`browseId` = ?,`isEditable` = ?,`isYoutubePlaylist` = ?,`position` = ? WHERE `id` = ?"
            9 -> "DELETE FROM `SearchQuery` WHERE `id` = ?"
            // The composite key needs both songId and albumId in the WHERE clause. That gives five
            // placeholders: three SET values, then the two key parts.
            10 -> "UPDATE `SongAlbumMap` SET `songId` = ?,`albumId` = ?,`position` = ? WHERE `songId` = ? AND `albumId` = ?"
            // Case 11 and the fallback share their columns and bindings and differ only in the OR
            // REPLACE conflict clause.
            11 -> "UPDATE OR REPLACE `Song` SET `id` = ?,`title` = ?,`artistsText` = ?,`durationText` = ?,`thumbnailUrl` = ?,`likedAt` = ?,`totalPlayTimeMs` = ?,`position` = ? WHERE `id` = ?"
            else -> "UPDATE `Song` SET `id` = ?,`title` = ?,`artistsText` = ?,`durationText` = ?,`thumbnailUrl` = ?,`likedAt` = ?,`totalPlayTimeMs` = ?,`position` = ? WHERE `id` = ?"
        }
    }

    /**
     * Placeholders are 1-based and must follow the column order of the query chosen for the same
     * objectId. An entity of the wrong type makes the cast throw ClassCastException before
     * anything is bound.
     */
    public override fun bind(statement: SQLiteStatement, obj: Any) {
        when (objectId) {
            // Only the primary key is read from the Song, matching the single placeholder of the
            // delete.
            0 -> statement.bindText(1, (obj as Song).id)
            1 -> {
                // bindText and bindLong take non-null arguments, so each nullable field is checked
                // and a null is written with bindNull instead.
                val album: Album = obj as Album
                val id = album.id
                // The id is captured once and reused at position 11, so the SET writes the key to
                // its current value and the WHERE targets that same row.
                statement.bindText(1, id)
                val title = album.title
                if (title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, title)
                }
                val thumbnailUrl = album.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, thumbnailUrl)
                }
                val year = album.year
                if (year == null) {
                    statement.bindNull(4)
                } else {
                    // year is a string here and is bound with bindText.
                    statement.bindText(4, year)
                }
                val authorsText = album.authorsText
                if (authorsText == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, authorsText)
                }
                val shareUrl = album.shareUrl
                if (shareUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, shareUrl)
                }
                // Timestamps are nullable longs. For example, a null timestamp with bookmarkedAt
                // 1700 binds NULL at 7 and 1700 at 8.
                val timestamp = album.timestamp
                if (timestamp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, timestamp)
                }
                val bookmarkedAt = album.bookmarkedAt
                if (bookmarkedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, bookmarkedAt)
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                statement.bindLong(9, (if (album.isYoutubeAlbum) 1 else 0).toLong())
                // position is widened with toLong because the statement binds integers only as
                // longs.
                statement.bindLong(10, album.position.toLong())
                // Example: an Album with id a1 has a1 at both 1 and 11, so the row matched is the
                // one already keyed a1.
                statement.bindText(11, id)
            }
            // Same bindings as case 1. Only the SQL from createQuery differs, in how a
            // unique-constraint conflict is handled.
            2 -> {
                val album: Album = obj as Album
                val id = album.id
                statement.bindText(1, id)
                val title = album.title
                if (title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, title)
                }
                val thumbnailUrl = album.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, thumbnailUrl)
                }
                val year = album.year
                if (year == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, year)
                }
                val authorsText = album.authorsText
                if (authorsText == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, authorsText)
                }
                val shareUrl = album.shareUrl
                if (shareUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, shareUrl)
                }
                val timestamp = album.timestamp
                if (timestamp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, timestamp)
                }
                val bookmarkedAt = album.bookmarkedAt
                if (bookmarkedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, bookmarkedAt)
                }
                statement.bindLong(9, (if (album.isYoutubeAlbum) 1 else 0).toLong())
                statement.bindLong(10, album.position.toLong())
                statement.bindText(11, id)
            }
            // Artist binding mirrors Album without year, authorsText and shareUrl, so the repeated
            // key moves to position 8.
            3 -> {
                val artist: Artist = obj as Artist
                val id = artist.id
                statement.bindText(1, id)
                val name = artist.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                val thumbnailUrl = artist.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, thumbnailUrl)
                }
                val timestamp = artist.timestamp
                if (timestamp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, timestamp)
                }
                val bookmarkedAt = artist.bookmarkedAt
                if (bookmarkedAt == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, bookmarkedAt)
                }
                statement.bindLong(6, (if (artist.isYoutubeArtist) 1 else 0).toLong())
                statement.bindLong(7, artist.position.toLong())
                statement.bindText(8, id)
            }
            // Identical to case 3, paired with the UPDATE statement that omits OR ABORT.
            4 -> {
                val artist: Artist = obj as Artist
                val id = artist.id
                statement.bindText(1, id)
                val name = artist.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                val thumbnailUrl = artist.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, thumbnailUrl)
                }
                val timestamp = artist.timestamp
                if (timestamp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, timestamp)
                }
                val bookmarkedAt = artist.bookmarkedAt
                if (bookmarkedAt == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, bookmarkedAt)
                }
                statement.bindLong(6, (if (artist.isYoutubeArtist) 1 else 0).toLong())
                statement.bindLong(7, artist.position.toLong())
                statement.bindText(8, id)
            }
            5 -> {
                val format: Format = obj as Format
                val songId = format.songId
                statement.bindText(1, songId)
                val itag = format.itag
                if (itag == null) {
                    statement.bindNull(2)
                } else {
                    // itag is converted with toLong, while bitrate, contentLength and lastModified
                    // go to bindLong as they are.
                    statement.bindLong(2, itag.toLong())
                }
                val mimeType = format.mimeType
                if (mimeType == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, mimeType)
                }
                val bitrate = format.bitrate
                if (bitrate == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, bitrate)
                }
                val contentLength = format.contentLength
                if (contentLength == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, contentLength)
                }
                val lastModified = format.lastModified
                if (lastModified == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, lastModified)
                }
                val loudnessDb = format.loudnessDb
                if (loudnessDb == null) {
                    statement.bindNull(7)
                } else {
                    // loudnessDb is converted to Double, the only floating-point type the
                    // statement binds.
                    statement.bindDouble(7, loudnessDb.toDouble())
                }
                // songId repeated at 8 selects the row, since Format is keyed by song.
                statement.bindText(8, songId)
            }
            6 -> {
                // Lyrics has two nullable text columns between the key and its repeat at position
                // 4. A Lyrics with both fixed and synced null binds NULL at 2 and 3, clearing both
                // columns.
                val lyrics: Lyrics = obj as Lyrics
                val songId = lyrics.songId
                statement.bindText(1, songId)
                val fixed = lyrics.fixed
                if (fixed == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, fixed)
                }
                val synced = lyrics.synced
                if (synced == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, synced)
                }
                statement.bindText(4, songId)
            }
            // The Playlist key is a long, so it goes through bindLong rather than bindText.
            7 -> statement.bindLong(1, (obj as Playlist).id)
            8 -> {
                // Seven placeholders: the id at 1 and 7, around five SET values.
                val playlist: Playlist = obj as Playlist
                val id = playlist.id
                statement.bindLong(1, id)
                // name goes straight to bindText, which accepts only non-null text, so only
                // browseId needs the bindNull branch.
                statement.bindText(2, playlist.name)
                val browseId = playlist.browseId
                if (browseId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, browseId)
                }
                statement.bindLong(4, (if (playlist.isEditable) 1 else 0).toLong())
                statement.bindLong(5, (if (playlist.isYoutubePlaylist) 1 else 0).toLong())
                statement.bindLong(6, playlist.position.toLong())
                statement.bindLong(7, id)
            }
            // The SearchQuery delete binds only its long id, at the single placeholder.
            9 -> statement.bindLong(1, (obj as SearchQuery).id)
            10 -> {
                // Positions 1 and 2 set the key columns to the same values that 4 and 5 then
                // match. For songId s1 and albumId a1, the statement only rewrites position on the
                // s1, a1 row.
                val songAlbumMap: SongAlbumMap = obj as SongAlbumMap
                val songId = songAlbumMap.songId
                statement.bindText(1, songId)
                val albumId = songAlbumMap.albumId
                statement.bindText(2, albumId)
                statement.bindLong(3, songAlbumMap.position.toLong())
                statement.bindText(4, songId)
                statement.bindText(5, albumId)
            }
            11 -> {
                // Nine placeholders: id at 1 and 9, title bound directly, four nullable text or
                // long fields, then totalPlayTimeMs and position.
                val song: Song = obj as Song
                val id = song.id
                statement.bindText(1, id)
                statement.bindText(2, song.title)
                val artistsText = song.artistsText
                if (artistsText == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, artistsText)
                }
                val durationText = song.durationText
                if (durationText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, durationText)
                }
                val thumbnailUrl = song.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, thumbnailUrl)
                }
                val likedAt = song.likedAt
                if (likedAt == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, likedAt)
                }
                // totalPlayTimeMs is bound directly as a long, with no null branch.
                statement.bindLong(7, song.totalPlayTimeMs)
                statement.bindLong(8, song.position.toLong())
                // Example: a Song with id s9 binds s9 at 1 and 9, so the update touches only the
                // row already keyed s9.
                statement.bindText(9, id)
            }
            else -> {
                // Reached for every objectId not matched above. It binds the same nine values as
                // case 11, lining up with the plain Song update that createQuery returns for the
                // same objectId.
                val song: Song = obj as Song
                val id = song.id
                statement.bindText(1, id)
                statement.bindText(2, song.title)
                val artistsText = song.artistsText
                if (artistsText == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, artistsText)
                }
                val durationText = song.durationText
                if (durationText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, durationText)
                }
                val thumbnailUrl = song.thumbnailUrl
                if (thumbnailUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, thumbnailUrl)
                }
                val likedAt = song.likedAt
                if (likedAt == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, likedAt)
                }
                statement.bindLong(7, song.totalPlayTimeMs)
                statement.bindLong(8, song.position.toLong())
                statement.bindText(9, id)
            }
        }
    }
}
