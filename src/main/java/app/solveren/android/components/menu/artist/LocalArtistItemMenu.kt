/*
 * Shows a library artist's grid menu whose one button, an AlbumItemMenuEntry, is handed the shared
 * songs state. When MenuComponent first composes, LocalArtistItemMenuAction with id 2 starts an IO
 * coroutine running LocalArtistItemMenuSongs, which writes the artist's library songs into that
 * state. The title comes from the same action with id 0, which returns the artist.
 */
package app.solveren.android.components.menu.artist

import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.components.menu.album.AlbumItemMenuEntry
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerServiceModern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** A library artist's menu: play all of the artist's songs in the library. */
class LocalArtistItemMenu(
    val menuState: MenuState,
    private val binder: PlayerServiceModern.Binder?,
    val artist: Artist,
) : Menu {
    /** The artist's songs in the library, once loaded. */
    val songs = mutableStateOf<List<Song>>(emptyList())

    fun openMenu() = menuState.display { MenuComponent() }

    @Composable
    fun MenuComponent() {
        // Keyed on artist.id, so the load runs again only when the artist changes; the launch
        // returns at once, so songs stays empty until the IO coroutine writes it.
        LaunchedEffect(artist.id) { LocalArtistItemMenuAction(this@LocalArtistItemMenu, 2)() }
        // The button holds the songs state object itself, so a remembered instance still sees the
        // list once it loads.
        val buttons = remember { listOf<Button>(AlbumItemMenuEntry(binder, this, songs, 1)) }
        // The action returns the artist as Any?, so it is cast back to read its name for the
        // title.
        GridMenu((LocalArtistItemMenuAction(this, 0)() as Artist?)?.name) {
            items(buttons, LocalArtistItemMenuGridMenuButtonHash) { it.GridMenuItem() }
        }
    }
}

/** Loads the [menu]'s artist's songs from the library into its songs. */
class LocalArtistItemMenuSongs(private val menu: LocalArtistItemMenu) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() takes only the flow's current list, so songs added later do not reach an open
        // menu.
        menu.songs.value = DatabaseInitializer.Instance.artistTable.songs(menu.artist.id).first()
    }
}
