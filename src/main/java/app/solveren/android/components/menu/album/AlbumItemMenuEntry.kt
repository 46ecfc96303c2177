/*
 * One class stands in for five menu entries, chosen by classId. It holds three untyped fields
 * whose meaning depends on that id. The icon, title and message are resolved by id. Id 0 hides an
 * album menu and starts MoreOfArtist on the IO dispatcher. Id 1 plays a list of local songs. Id 2
 * closes the player and defers to GoToArtist. Id 3 is like id 0 but for the player menu. Any other
 * id opens an online artist page.
 */
package app.solveren.android.components.menu.album

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.enums.NavRoutes
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlayAtIndex
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.player.PlayerItemMenu
import app.solveren.android.components.song.GoToArtist
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.solveren.android.components.menu.artist.LocalArtistItemMenu
import app.solveren.android.components.menu.playlist.OnlinePlaylistItemMenu

// region AlbumItemMenuEntry
class AlbumItemMenuEntry : MenuIcon, Descriptive, Clickable {
    // Selects which of the menu entries this instance represents
    val classId: Int
    /**
     * onShortClick and getMenuIconTitle cast these fields according to classId. A caller must
     * therefore pass the types that the chosen id expects, or a cast throws ClassCastException.
     */
    val firstSong: Any?
    val artistName: Any?
    val owner: Any?

    constructor(song: Song, menu: PlayerItemMenu, goToArtist: GoToArtist) {
        // The song constructor stores the menu in artistName and GoToArtist in owner. That is the
        // layout branch 2 casts back.
        classId = 2
        firstSong = song
        artistName = menu
        owner = goToArtist
    }

    /**
     * Only id 1 has its own icon; every other id shares the people icon.
     */
    override val iconId: Int get() =
        when (classId) {
            0 -> R.drawable.people
            1 -> R.drawable.play
            else -> R.drawable.people
        }

    @Composable
    override fun getMenuIconTitle(): String =
        when (classId) {
            0 -> {
                val title = stringResource(R.string.more_of) + " " + (artistName as String?)
                title
            }
            1 -> {
                val title = stringResource(R.string.play_all_local_songs)
                title
            }
            2 -> {
                val title = stringResource(R.string.more_of) + " " +
                        (firstSong as Song).cleanArtistsText()
                title
            }
            3 -> {
                val title = stringResource(R.string.more_of) + " " + (artistName as String?)
                title
            }
            else -> {
                val title = stringResource(R.string.more_of) + " " + (artistName as String?)
                title
            }
        }

    override val messageId: Int
        get() = when (classId) {
            0 -> R.string.artists
            1 -> R.string.play_all_local_songs
            else -> R.string.artists
        }

    /**
     * A long click has no effect for any id.
     */
    override fun onLongClick() = Unit

    @Suppress("UNCHECKED_CAST")
    override fun onShortClick() {
        when (classId) {
            0 -> {
                // For id 0, owner must be an AlbumItemMenu, firstSong a Song and artistName a
                // String. The menu is hidden before the background job starts.
                val popup = owner as AlbumItemMenu
                popup.menuState.isDisplayed = false
                CoroutineScope(Dispatchers.IO).launch(
                    block = MoreOfArtist(firstSong as Song, artistName as String, popup, 17)
                )
            }
            1 -> {
                val binder = artistName as PlayerServiceModern.Binder?
                val state = firstSong as State<List<Song>>
                // For id 1, an empty song list shows an error toast and leaves the local artist
                // menu open. Otherwise the radio stops, all songs replace playback starting at
                // index 0, and the menu is hidden.
                if (state.value.isNotEmpty()) {
                    binder?.stopRadio()
                    if (binder != null) {
                        binder.player.forcePlayAtIndex(
                            state.value.map { song -> song.asMediaItem },
                            0
                        )
                    }
                    (owner as LocalArtistItemMenu).menuState.isDisplayed = false
                } else {
                    val type = Toaster.Type.ERROR
                    // The format array is empty, so no_song_found is read with no substitutions.
                    val formatArgs = arrayOf<Any>()
                    val icon = type.icon
                    val context = Dependencies.appContext()
                    Toaster.toast(
                        context.getString(R.string.no_song_found, *formatArgs),
                        type,
                        Toast.LENGTH_SHORT,
                        icon
                    )
                }
            }
            2 -> {
                // For id 2, artistName holds the PlayerItemMenu. The menu and the player close
                // before GoToArtist handles the navigation.
                val menu = artistName as PlayerItemMenu
                menu.menuState.isDisplayed = false
                menu.onClosePlayer()
                (owner as GoToArtist).onShortClick()
            }
            3 -> {
                // Id 3 follows id 0, except that owner is a PlayerItemMenu, the player is closed
                // as well, and 18 is passed to MoreOfArtist.
                val menu = owner as PlayerItemMenu
                menu.menuState.isDisplayed = false
                menu.onClosePlayer()
                CoroutineScope(Dispatchers.IO).launch(
                    block = MoreOfArtist(firstSong as Song, artistName as String, menu, 18)
                )
            }
            else -> {
                val builder = owner as OnlinePlaylistItemMenu
                builder.menuState.isDisplayed = false
                val browseId = firstSong as String?
                val channel = builder.playlist.channel
                val params = channel?.endpoint?.params
                // The route joins the browse id with the channel endpoint params. A missing
                // channel, endpoint or params leaves the part after "params=" empty, so a browse
                // id "X" becomes "X?params=".
                val route = browseId + "?params=" + (params ?: "")
                val navController = builder.navController
                NavRoutes.artist.navigateHere(navController, route)
            }
        }
    }

    /**
     * This general constructor takes classId explicitly, and it is used for every id other than
     * the fixed id 2.
     */
    constructor(artistName: Any?, menu: Menu, firstSong: Any?, classId: Int) {
        this.classId = classId
        this.artistName = artistName
        this.owner = menu
        this.firstSong = firstSong
    }
}
// endregion
