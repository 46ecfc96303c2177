/*
 * Builds an album's menu: openMenu hands MenuComponent to menuState, which composes the grid and
 * then the add-to-playlist dialog. The buttons are built once, in this order: play next, enqueue,
 * add to playlist, one entry per artist, then one entry per artist name when there are songs.
 * buttons is lateinit and is set only in MenuComponent, so reading it before the menu has been
 * composed throws.
 */
package app.solveren.android.components.menu.album

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.solveren.android.components.menu.AddToPlaylist
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R

/**
 * An album's menu: its songs played next, enqueued or added to a playlist, and "more of" each of its
 * [artists], and of each artist known by name only ([artistNames], found through the first song).
 */
class AlbumItemMenu(
    val navController: NavController,
    val menuState: MenuState,
    val binder: PlayerServiceModern.Binder?,
    val album: Album?,
    val songs: List<Song>,
    private val artists: List<Artist>,
    private val artistNames: List<String>,
) : Menu {
    lateinit var buttons: ArrayList<Button>

    fun openMenu() = menuState.display { MenuComponent() }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun MenuComponent() {
        // Remembered so its isActive flag survives recomposition. Its two lambdas call
        // AlbumItemMenuMapper on this menu with modes 0 and 1.
        val addToPlaylist = remember {
            AddToPlaylist({ AlbumItemMenuMapper(this, 0)(it) as List<MediaItem> }, { AlbumItemMenuMapper(this, 1)(it) })
        }
        // Remembered without keys, so later changes to artists, artistNames or songs are not
        // reflected in the buttons.
        buttons = remember {
            arrayListOf<Button>(
                ActionButton(R.drawable.play_skip_forward, R.string.play_next) {
                    AlbumItemMenuAction(this, 6)()
                    menuState.hide()
                },
                ActionButton(R.drawable.enqueue, R.string.enqueue) {
                    AlbumItemMenuAction(this, 7)()
                    menuState.hide()
                },
                addToPlaylist,
            ).apply {
                artists.forEach { add(AlbumItemMenuArtistEntry(it, this@AlbumItemMenu)) }
                // The name entries need songs.first(), so an empty song list skips them even when
                // there are names.
                if (songs.isNotEmpty()) artistNames.forEach { add(AlbumItemMenuEntry(it, this@AlbumItemMenu, songs.first(), 0)) }
            }
        }
        GridMenu()
        // Returns at once unless the add-to-playlist button has been clicked.
        addToPlaylist.Render()
    }

    @Composable
    fun GridMenu() {
        // The title is AlbumItemMenuAction's mode-0 result cast to Album?, and the subtitle is the
        // album field's authors. The fully qualified name calls the top-level GridMenu rather than
        // this method of the same name.
        app.solveren.android.components.menu.GridMenu((AlbumItemMenuAction(this, 0)() as Album?)?.title, album?.authorsText) {
            AlbumItemMenuMapper(this@AlbumItemMenu, 2)(this)
        }
    }
}
