/*
 * Each composable reads MenuState and the player binder from composition locals, builds its menu
 * object with remember, and draws it through MenuComponent. AlbumMenu alone fetches data first and
 * draws nothing until that data arrives.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.asSong
import app.solveren.android.components.menu.album.AlbumItemMenu
import app.solveren.android.components.menu.artist.OnlineArtistItemMenu
import app.solveren.android.components.menu.playlist.OnlinePlaylistItemMenu
import app.solveren.android.components.menu.song.SongItemMenu
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.requests.AlbumPage

// The long-press menus of the home row's items, as the row opens them through MenuState: each draws
// its item's menu, which hides itself through the same MenuState.

/** An online album's menu, once its page (its songs) is fetched. */
@Composable
fun AlbumMenu(navController: NavController, onDismiss: () -> Unit, albumId: String, albumItem: Innertube.AlbumItem) {
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    // produceState starts at null and reruns whenever albumId changes. getOrNull turns a failed
    // fetch into null, so the menu then stays undrawn.
    val page by produceState<AlbumPage?>(null, albumId) { value = YtMusic.getAlbumPage(albumId).getOrNull() }
    // While the page or its songs are null, the function returns before emitting anything.
    val songs = page?.songs ?: return
    // Keyed on songs, so a newly fetched page rebuilds the menu.
    val menu = remember(songs) {
        val authors = albumItem.authors.orEmpty()
        // Authors' names are joined with no separator, so "A" and "B" give "AB". The year, share
        // URL and both timestamps are null, the album is marked as from YouTube, and position is
        // -1.
        val album = Album(
            albumId, albumItem.info?.name, albumItem.thumbnail?.url, null, authors.joinToString("") { it.name.orEmpty() },
            null, null, null, true, -1,
        )
        // Authors with a browse id become Artist rows keyed by that id. The others keep only their
        // names, and mapNotNull drops any author with no name.
        val (known, byName) = authors.partition { it.endpoint?.browseId != null }
        AlbumItemMenu(
            navController, menuState, binder, album, songs.map { it.asSong },
            known.map { Artist(it.endpoint!!.browseId!!, it.name, null, null, null, true, -1) }, byName.mapNotNull { it.name },
        )
    }
    menu.MenuComponent()
}

@Composable
fun ArtistMenu(navController: NavController, onDismiss: () -> Unit, artistId: String, artistItem: Innertube.ArtistItem) {
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    remember(artistItem) { OnlineArtistItemMenu(menuState, binder, artistItem) }.MenuComponent()
}

@Composable
fun PlaylistMenu(
    navController: NavController,
    playlist: Playlist? = null,
    onDismiss: () -> Unit,
    playlistBrowseId: String,
    playlistInnerTube: Innertube.PlaylistItem,
    isYouTubePlaylist: Boolean,
) {
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    // The menu object is kept across recompositions until the playlist item changes.
    remember(playlistInnerTube) { OnlinePlaylistItemMenu(navController, menuState, binder, playlistInnerTube) }.MenuComponent()
}

/** A video's menu (the row's videos are not in the queue). */
@Composable
fun NonQueuedMediaItemMenu(navController: NavController, onDismiss: () -> Unit, mediaItem: MediaItem) {
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    remember(mediaItem) { SongItemMenu(navController, menuState, binder, mediaItem.asSong, true) }.MenuComponent()
}
