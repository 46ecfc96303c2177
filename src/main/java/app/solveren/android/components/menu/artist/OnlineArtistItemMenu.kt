/*
 * Shows an online artist's grid menu with two buttons, play next and enqueue. On composition a
 * page loader fetches the artist page on IO into artistPage, then clears isFetching; the button
 * lambdas read both states only when tapped. Each tap turns them into null (still loading), the
 * page's songs, or an empty list, and queue maps those three cases to a warning, an error toast,
 * or a player call that then closes the menu.
 */
package app.solveren.android.components.menu.artist

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.requests.ArtistPage

/** An online artist's menu: fetches the artist's page and plays its songs next or enqueues them. */
class OnlineArtistItemMenu(
    val menuState: MenuState,
    private val binder: PlayerServiceModern.Binder?,
    val artist: Innertube.ArtistItem,
) : Menu {
    @Composable
    fun MenuComponent() {
        val context = LocalContext.current
        val artistPage = remember { mutableStateOf<ArtistPage?>(null) }
        // Starts true so that a tap before the loader finishes is treated as still loading, not as
        // an artist with no songs.
        val isFetching = remember { mutableStateOf(true) }
        // The loader runs in the effect's scope, so it is cancelled if the menu leaves composition
        // before the fetch ends.
        LaunchedEffect(artist.key) { OnlineArtistItemMenuPageLoader(this@OnlineArtistItemMenu, artistPage, isFetching)(this) }
        // The buttons can be remembered once because their lambdas read the states' values at tap
        // time, not at composition.
        val buttons = remember {
            listOf<Button>(
                ActionButton(R.drawable.play_skip_forward, R.string.play_next) {
                    // A failed fetch leaves artistPage null with isFetching false, which orEmpty
                    // turns into an empty list, so the tap shows the no-song error rather than the
                    // loading warning.
                    queue(context, if (isFetching.value) null else artistPage.value?.songs.orEmpty()) { addNext(it, context) }
                },
                ActionButton(R.drawable.enqueue, R.string.enqueue) {
                    queue(context, if (isFetching.value) null else artistPage.value?.songs.orEmpty()) { enqueue(it, context) }
                },
            )
        }
        // Uses the fetched page's artist name when there is one, falling back to the item's own
        // name while loading or after a failed fetch.
        GridMenu(artistPage.value?.artist?.info?.name ?: artist.info?.name) {
            items(buttons, OnlineArtistItemMenuGridMenuButtonHash) { it.GridMenuItem() }
        }
    }

    // Still fetching (null): a warning; no songs: an error; otherwise the songs go to the queue and the menu closes.
    private fun queue(context: Context, songs: List<Innertube.SongItem>?, action: Player.(List<MediaItem>) -> Unit) {
        when {
            // Both the warning and the error leave the menu open; only a queued list hides it.
            songs == null -> Toaster.w(R.string.opening_url)
            songs.isEmpty() -> Toaster.toast(context.getString(R.string.no_song_found), Toaster.Type.ERROR, Toast.LENGTH_SHORT, Toaster.Type.ERROR.icon)
            else -> {
                // With no binder or player nothing is queued, yet the menu still hides below.
                binder?.player?.action(songs.map { it.asMediaItem })
                menuState.hide()
            }
        }
    }
}
