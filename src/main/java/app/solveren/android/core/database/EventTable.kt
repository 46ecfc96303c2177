package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/** The Event table: the songs' plays. from and till bound a period, both included. */
interface EventTable {
    fun insert(event: Event)

    fun findSongsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<Song>>

    fun findAlbumsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<Album>>

    fun findArtistsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<Artist>>

    fun findPlaylistsMostPlayedBetween(from: Long, till: Long, limit: Int): Flow<List<PlaylistPreview>>

    fun playTime(songId: String, from: Long, till: Long): Flow<Long>

    /** Deletes every event; returns how many. */
    fun clearHistory(): Int
}
