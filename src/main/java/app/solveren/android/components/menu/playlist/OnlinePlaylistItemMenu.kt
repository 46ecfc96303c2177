/*
 * Shows an online playlist's grid menu. Title, author and thumbnail states start from the item's
 * own fields, and loadPlaylist, given them with the songs state, runs once per playlist key to
 * fill them. The buttons read the songs state at tap time: queue actions, an add-to-playlist
 * dialog built from the songs, an import dialog, a SongMenuEntry, and a channel entry. The grid
 * content is drawn by OnlinePlaylistItemMenuGridAction with id 1, and both dialogs render after
 * the grid.
 */
package app.solveren.android.components.menu.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.it.eltavan.rimusic.utils.asMediaItem
import app.solveren.android.components.menu.AddToPlaylist
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.components.menu.album.AlbumItemMenuEntry
import app.solveren.android.components.menu.song.SongMenuEntry
import app.solveren.android.components.playlist.ImportPlaylistDialog
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube

/**
 * An online playlist's menu: fetches the playlist, then plays its songs next, enqueues them, adds
 * them to a library playlist or imports the playlist; its page on the online service, and more of
 * its channel.
 */
class OnlinePlaylistItemMenu(
    val navController: NavController,
    val menuState: MenuState,
    private val binder: PlayerServiceModern.Binder?,
    val playlist: Innertube.PlaylistItem,
) : Menu {
    /**
     * Assigned during MenuComponent before GridMenu is called; reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var buttons: List<Button>

    @Composable
    fun MenuComponent() {
        val context = LocalContext.current
        val title = remember { mutableStateOf(playlist.title) }
        val author = remember { mutableStateOf(playlist.channel?.name) }
        val thumbnailUrl = remember { mutableStateOf(playlist.thumbnail?.url) }
        // null until the playlist is fetched
        val songs = remember { mutableStateOf<List<Song>?>(null) }
        LaunchedEffect(playlist.key) { loadPlaylist(title, author, thumbnailUrl, songs) }
        val addToPlaylist = remember {
            // Before the songs load, orEmpty gives an empty list of media items; the second
            // argument closes the menu.
            AddToPlaylist({ songs.value.orEmpty().map(Song::asMediaItem) }, OnlinePlaylistItemMenuGridAction(this, OnlinePlaylistItemMenuGridAction.CLOSE_MENU))
        }
        // The import dialog shares the title and songs states, so it sees the fetched values; its
        // callback hides the menu.
        val importPlaylist = remember { ImportPlaylistDialog(playlist.key, title, songs) { menuState.hide() } }
        buttons = remember {
            // listOfNotNull drops the channel entry when the channel, its endpoint or its browseId
            // is null, leaving five buttons.
            listOfNotNull(
                ActionButton(R.drawable.play_skip_forward, R.string.play_next, OnlinePlaylistItemMenuQueueAction(binder, this, songs, OnlinePlaylistItemMenuQueueAction.PLAY_NEXT)),
                ActionButton(R.drawable.enqueue, R.string.enqueue, OnlinePlaylistItemMenuQueueAction(binder, this, songs, 1)),
                addToPlaylist,
                SongMenuEntry(importPlaylist, songs, 5),
                SongMenuEntry(this, context, 4),
                playlist.channel?.endpoint?.browseId?.let { AlbumItemMenuEntry(playlist.channel.name, this, it, 4) },
            )
        }
        // Reading title.value and author.value here makes the header recompose once loadPlaylist
        // updates them.
        GridMenu(title.value, author.value) { OnlinePlaylistItemMenuGridAction(this@OnlinePlaylistItemMenu, 1)(this) }
        addToPlaylist.Render()
        importPlaylist.Render()
    }
}
