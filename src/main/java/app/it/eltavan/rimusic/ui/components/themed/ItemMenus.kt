package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.asSong
import app.solveren.android.components.menu.artist.OnlineArtistItemMenu
import app.solveren.android.components.menu.playlist.OnlinePlaylistItemMenu
import app.solveren.android.components.menu.song.SongItemMenu
import it.eltavan.innertube.Innertube

// The long-press menus of the home row's items, as the row opens them through MenuState: each draws
// its item's menu, which hides itself through the same MenuState.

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
    remember(playlistInnerTube) { OnlinePlaylistItemMenu(navController, menuState, binder, playlistInnerTube) }.MenuComponent()
}

/** A video's menu (the row's videos are not in the queue). */
@Composable
fun NonQueuedMediaItemMenu(navController: NavController, onDismiss: () -> Unit, mediaItem: MediaItem) {
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    remember(mediaItem) { SongItemMenu(navController, menuState, binder, mediaItem.asSong, true) }.MenuComponent()
}
