/*
 * Defines three query objects that the event table passes to Room as connection callbacks. Each
 * one keeps the time window and limit it was constructed with until Room invokes it. Each query
 * joins a catalogue table through its song map table to Event and keeps events whose timestamp
 * lies in [from, till] inclusive. It then groups by the owning row, orders by summed playtime
 * descending and returns at most limit rows. Columns are located by name, nullable ones are read
 * through isNull, and integer flags become booleans by comparing with zero.
 */
package app.solveren.android.core.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.PlaylistPreview

/**
 * Being a callable object, it can be given to createFlow and invoked again with the same window
 * each time the flow re-queries.
 */
class MostPlayedAlbumsQuery(
    private val from: Long,
    private val till: Long,
    private val limit: Int
) : (SQLiteConnection) -> List<Album> {

    override fun invoke(connection: SQLiteConnection): List<Album> {
        // Each event is counted once per map row that joins it, so an album's score is the
        // playtime of all its songs in range. For example, songs with 2000 and 1000 ms give 3000
        // and rank above an album with 2500.
        connection.prepare(
            "\n        SELECT DISTINCT A.*\n        FROM Album A\n        JOIN SongAlbumMap SAM ON SAM.albumId = A.id\n        JOIN Event E ON E.songId = SAM.songId\n        WHERE E.\"timestamp\" BETWEEN ? AND ?\n        GROUP BY A.id\n        ORDER BY SUM(E.playtime) DESC\n        LIMIT ?\n    "
        ).use { statement ->
            statement.bindLong(1, from)
            statement.bindLong(2, till)
            statement.bindLong(3, limit.toLong())

            // Each lookup throws if the result lacks that column, before any row is read.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val thumbnailUrlIndex = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val yearIndex = getColumnIndexOrThrow(statement, "year")
            val authorsTextIndex = getColumnIndexOrThrow(statement, "authorsText")
            val shareUrlIndex = getColumnIndexOrThrow(statement, "shareUrl")
            val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
            val bookmarkedAtIndex = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val isYoutubeAlbumIndex = getColumnIndexOrThrow(statement, "isYoutubeAlbum")
            val positionIndex = getColumnIndexOrThrow(statement, "position")

            val albums = ArrayList<Album>()
            while (statement.step()) {
                // id is read without a null check, and the last two columns always yield values; a
                // non-zero isYoutubeAlbum becomes true.
                albums.add(
                    Album(
                        statement.getText(idIndex),
                        if (statement.isNull(titleIndex)) null else statement.getText(titleIndex),
                        if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex),
                        if (statement.isNull(yearIndex)) null else statement.getText(yearIndex),
                        if (statement.isNull(authorsTextIndex)) null else statement.getText(authorsTextIndex),
                        if (statement.isNull(shareUrlIndex)) null else statement.getText(shareUrlIndex),
                        if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex),
                        if (statement.isNull(bookmarkedAtIndex)) null else statement.getLong(bookmarkedAtIndex),
                        statement.getLong(isYoutubeAlbumIndex).toInt() != 0,
                        statement.getLong(positionIndex).toInt()
                    )
                )
            }
            // Returning from inside use still closes the statement, as it does when a read throws.
            return albums
        }
    }
}

/**
 * Has the same shape as the album query, over Artist and SongArtistMap, and ranks artists by the
 * summed playtime of their songs' events in the window.
 */
class MostPlayedArtistsQuery(
    private val from: Long,
    private val till: Long,
    private val limit: Int
) : (SQLiteConnection) -> List<Artist> {

    override fun invoke(connection: SQLiteConnection): List<Artist> {
        connection.prepare(
            "\n        SELECT DISTINCT A.*\n        FROM Artist A\n        JOIN SongArtistMap SAM ON SAM.artistId = A.id\n        JOIN Event E ON E.songId = SAM.songId\n        WHERE E.\"timestamp\" BETWEEN ? AND ?\n        GROUP BY A.id\n        ORDER BY SUM(E.playtime) DESC\n        LIMIT ?\n    "
        ).use { statement ->
            statement.bindLong(1, from)
            statement.bindLong(2, till)
            statement.bindLong(3, limit.toLong())

            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val thumbnailUrlIndex = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
            val bookmarkedAtIndex = getColumnIndexOrThrow(statement, "bookmarkedAt")
            val isYoutubeArtistIndex = getColumnIndexOrThrow(statement, "isYoutubeArtist")
            val positionIndex = getColumnIndexOrThrow(statement, "position")

            val artists = ArrayList<Artist>()
            while (statement.step()) {
                // name, thumbnailUrl, timestamp and bookmarkedAt may be null, while id, the flag
                // and position are read as stored, with position narrowed to Int.
                artists.add(
                    Artist(
                        statement.getText(idIndex),
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex),
                        if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex),
                        if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex),
                        if (statement.isNull(bookmarkedAtIndex)) null else statement.getLong(bookmarkedAtIndex),
                        statement.getLong(isYoutubeArtistIndex).toInt() != 0,
                        statement.getLong(positionIndex).toInt()
                    )
                )
            }
            return artists
        }
    }
}

/**
 * Returns playlist previews whose songCount comes from the aggregate column, not from the
 * playlist's full song list.
 */
class MostPlayedPlaylistsQuery(
    private val from: Long,
    private val till: Long,
    private val limit: Int
) : (SQLiteConnection) -> List<PlaylistPreview> {

    override fun invoke(connection: SQLiteConnection): List<PlaylistPreview> {
        // COUNT(DISTINCT SPM.songId) counts the playlist's songs played in the window. Example: two
        // songs played 3 times and once in the window give songCount 2.
        connection.prepare(
            "\n        SELECT DISTINCT P.*, COUNT(DISTINCT SPM.songId) AS songCount\n        FROM Playlist P\n        JOIN SongPlaylistMap SPM ON SPM.playlistId = P.id\n        JOIN Event E ON E.songId = SPM.songId\n        WHERE E.\"timestamp\" BETWEEN ? AND ?\n        GROUP BY P.id\n        ORDER BY SUM(E.playtime) DESC\n        LIMIT ?\n    "
        ).use { statement ->
            statement.bindLong(1, from)
            statement.bindLong(2, till)
            statement.bindLong(3, limit.toLong())

            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val browseIdIndex = getColumnIndexOrThrow(statement, "browseId")
            val isEditableIndex = getColumnIndexOrThrow(statement, "isEditable")
            val isYoutubePlaylistIndex = getColumnIndexOrThrow(statement, "isYoutubePlaylist")
            val positionIndex = getColumnIndexOrThrow(statement, "position")
            val songCountIndex = getColumnIndexOrThrow(statement, "songCount")

            val previews = ArrayList<PlaylistPreview>()
            while (statement.step()) {
                // songCount is not a Playlist column; it is paired with the Playlist in the
                // PlaylistPreview.
                val songCount = statement.getLong(songCountIndex).toInt()
                // name is read without an isNull check while browseId may be null; isEditable and
                // isYoutubePlaylist are true when non-zero.
                val playlist = Playlist(
                    statement.getLong(idIndex),
                    statement.getText(nameIndex),
                    if (statement.isNull(browseIdIndex)) null else statement.getText(browseIdIndex),
                    statement.getLong(isEditableIndex).toInt() != 0,
                    statement.getLong(isYoutubePlaylistIndex).toInt() != 0,
                    statement.getLong(positionIndex).toInt()
                )
                previews.add(PlaylistPreview(playlist, songCount))
            }
            // An empty window or a zero limit yields an empty list.
            return previews
        }
    }
}
