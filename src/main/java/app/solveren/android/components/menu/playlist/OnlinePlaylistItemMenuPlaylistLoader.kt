package app.solveren.android.components.menu.playlist

import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.asSong
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the playlist on [Dispatchers.IO] and fills the given states.
 * Blank title, author or thumbnail keep their current values.
 * POST: [songs] is set to an empty list if playlist couldn't be fetched.
 */
context(menu: OnlinePlaylistItemMenu)
internal suspend fun loadPlaylist(
    displayTitle: MutableState<String?>,
    displayAuthor: MutableState<String?>,
    displayThumbnailUrl: MutableState<String?>,
    songs: MutableState<List<Song>?>
) {
    // The states below are written from the IO dispatcher.
    withContext(Dispatchers.IO) {
        val id = menu.playlist.key
        // getOrNull turns a failed fetch into null instead of throwing.
        val playlistPage = YtMusic.getPlaylist( id ).getOrNull()

        // For some reason did not properly load
        if( playlistPage == null ) {
            // This is empty rather than null, so the queue action reports no songs instead of
            // waiting forever.
            songs.value = emptyList()
        } else {
            // A missing or blank title, such as "", becomes null, so the previous title is kept.
            displayTitle.value = playlistPage.playlist.title?.run { ifBlank { null } }
                ?: displayTitle.value
            displayAuthor.value = playlistPage.playlist.channel?.name?.run { ifBlank { null } }
                ?: displayAuthor.value
            displayThumbnailUrl.value = playlistPage.playlist.thumbnail?.url?.run { ifBlank { null } }
                ?: displayThumbnailUrl.value

            songs.value = playlistPage.songs.map( Innertube.SongItem::asSong )
        }
    }
}
