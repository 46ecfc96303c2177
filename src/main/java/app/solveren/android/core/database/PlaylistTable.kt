package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.Flow

/** The Playlist table; its lists are previews, each playlist with its song count. */
interface PlaylistTable {
    /** Stores the playlist, with a new id when its id is 0; returns the id. */
    fun insert(playlist: Playlist): Long

    fun allPreviews(): Flow<List<PlaylistPreview>>

    /** By position, with -1 last. */
    fun allPreviewsByPosition(): Flow<List<PlaylistPreview>>

    /** Playlists with songs, least played first. */
    fun allPreviewsByPlayTime(): Flow<List<PlaylistPreview>>

    /** The playlist's songs, in its order. */
    fun songs(id: Long): Flow<List<Song>>

    fun rename(id: Long, name: String)

    /** Deletes the playlist and its song list (the songs stay in the library). */
    fun delete(id: Long)
}
