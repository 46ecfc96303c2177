package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.Composable
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Playlist
import it.eltavan.innertube.Innertube

// The long-press menus of the home row's items, as the row opens them through MenuState. Their
// entries are not in this version yet: each menu shows nothing.

@Composable
fun AlbumMenu(navController: NavController, onDismiss: () -> Unit, albumId: String, albumItem: Innertube.AlbumItem) {
}

@Composable
fun ArtistMenu(navController: NavController, onDismiss: () -> Unit, artistId: String, artistItem: Innertube.ArtistItem) {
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
}

@Composable
fun NonQueuedMediaItemMenu(navController: NavController, onDismiss: () -> Unit, mediaItem: MediaItem) {
}
