/*
 * Shows a library playlist's grid menu. MenuComponent reads the playlist's songs once per playlist
 * id on IO into a songs state; the play next and enqueue actions read that state when tapped, with
 * null meaning not loaded yet. Renaming goes through a remembered AlbumModifier dialog whose
 * callback stores the new name and hides the menu, and whose Render call after the grid draws the
 * dialog. The two SongMenuEntry buttons get this menu with the coroutine scope (id 2) or the
 * context (id 3).
 */
package app.solveren.android.components.menu.playlist

import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.solveren.android.components.album.AlbumModifier
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.components.menu.song.SongMenuEntry
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * A library playlist's menu: its songs played next or enqueued, rename, delete, and its page on the
 * online service (for a playlist from there).
 */
class LocalPlaylistItemMenu(
    val menuState: MenuState,
    private val binder: PlayerServiceModern.Binder?,
    val playlist: PlaylistPreview,
) : Menu {
    fun openMenu() = menuState.display { MenuComponent() }

    @Composable
    fun MenuComponent() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // null until the playlist's songs are loaded
        val songs = remember { mutableStateOf<List<Song>?>(null) }
        // Keyed on the playlist id, so songs is reloaded only when the menu is shown for another
        // playlist.
        LaunchedEffect(playlist.playlist.id) {
            // withContext keeps the query off the main thread; first() takes a single snapshot, so
            // changes made while the menu is open are not picked up.
            songs.value = withContext(Dispatchers.IO) { DatabaseInitializer.Instance.playlistTable.songs(playlist.playlist.id).first() }
        }
        val renamePlaylist = remember {
            // The second argument is a lambda returning the stored name, and the trailing lambda
            // receives the name entered in the dialog.
            AlbumModifier(R.string.rename_playlist, { playlist.playlist.name }) { name ->
                DatabaseInitializer.Instance.transactionExecutor.execute {
                    DatabaseInitializer.Instance.playlistTable.rename(playlist.playlist.id, name)
                }
                menuState.hide()
            }
        }
        // Remembered without a key, so the buttons keep the context and coroutine scope of the
        // first composition.
        val buttons = remember {
            // Play next and enqueue share the same songs state object, so both see the list once
            // the load above writes it.
            listOf<Button>(
                ActionButton(R.drawable.play_skip_forward, R.string.play_next, LocalPlaylistItemMenuPlayNext(binder, context, this, songs)),
                ActionButton(R.drawable.enqueue, R.string.enqueue, LocalPlaylistItemMenuEnqueue(binder, context, this, songs)),
                LocalPlaylistItemMenuRename(renamePlaylist),
                SongMenuEntry(this, coroutineScope, 2),
                SongMenuEntry(this, context, 3),
            )
        }
        // The title comes from the preview passed in, not from the database, so it does not change
        // after a rename.
        GridMenu(playlist.playlist.name) {
            items(buttons, LocalPlaylistItemMenuGridMenuButtonHash) { it.GridMenuItem() }
        }
        renamePlaylist.Render()
    }
}
