package app.solveren.android.core.database

import androidx.sqlite.SQLiteConnection
import app.it.eltavan.rimusic.models.Song

/**
 * The songs of one album (classId 0, in the album's order), of one artist (classId 1, in insertion
 * order) or of one playlist (classId 2, [id] its number; in its order, then in insertion order).
 */
class SongListQuery(private val id: String, private val classId: Int) : (SQLiteConnection) -> List<Song> {
    override fun invoke(connection: SQLiteConnection): List<Song> = connection.prepare(
        "SELECT S.id, S.title, S.artistsText, S.durationText, S.thumbnailUrl, S.likedAt, S.totalPlayTimeMs, S.position FROM Song S " +
            if (classId == 0) "JOIN SongAlbumMap M ON M.songId = S.id WHERE M.albumId = ? ORDER BY M.position"
            else if (classId == 1) "JOIN SongArtistMap M ON M.songId = S.id WHERE M.artistId = ? ORDER BY S.ROWID"
            else "JOIN SongPlaylistMap M ON M.songId = S.id WHERE M.playlistId = ? ORDER BY M.position, M.ROWID"
    ).use {
        if (classId == 2) it.bindLong(1, id.toLong()) else it.bindText(1, id)
        buildList {
            while (it.step()) add(Song(
                it.getText(0), it.getText(1),
                if (it.isNull(2)) null else it.getText(2),
                if (it.isNull(3)) null else it.getText(3),
                if (it.isNull(4)) null else it.getText(4),
                if (it.isNull(5)) null else it.getLong(5),
                it.getLong(6), it.getLong(7).toInt(),
            ))
        }
    }
}
