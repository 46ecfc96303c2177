package app.solveren.android

import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.models.Playlist
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.flow.first

/** Syncs the account's library into the app's: its playlists. [state] is true while it runs. */
suspend fun syncYouTube(state: MutableState<Any?>) = fetchPlaylists(state)

/**
 * Stores the account's library playlists that the library lacks (by browse id) in the playlists
 * table. [state] is true while it runs.
 */
suspend fun fetchPlaylists(state: MutableState<Any?>) {
    state.value = true
    try {
        val playlists = YtMusic.getLibraryPlaylists().getOrNull() ?: return
        val table = DatabaseInitializer.Instance.playlistTable
        val known = table.allPreviews().first().mapNotNull { it.playlist.browseId }.toSet()
        playlists.filter { it.key !in known }.forEach {
            table.insert(Playlist(0, it.title.orEmpty(), it.key, false, true, -1))
        }
    } finally {
        state.value = false
    }
}
