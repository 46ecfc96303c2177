/*
 * Turns the song list loaded for a playlist menu into a queue change, run as a no-argument
 * callback. Null shows a warning toast, and an empty list (which loadPlaylist stores when fetching
 * fails) shows an error toast. Any other list becomes media items that go in after the current
 * item or at the end. The menu then closes, even when the binder or its player is null and nothing
 * was queued.
 */
package app.solveren.android.components.menu.playlist

import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.Dependencies
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R

/**
 * Adds all songs of the playlist in [OnlinePlaylistItemMenu] to the queue.
 *
 * Songs are played next when [classId] is [PLAY_NEXT],
 * any other value appends them to the end of the queue.
 */
internal class OnlinePlaylistItemMenuQueueAction(
    private val binder: PlayerServiceModern.Binder?,
    private val menu: OnlinePlaylistItemMenu,
    private val state: MutableState<List<Song>?>,
    private val classId: Int
): () -> Unit {
    override fun invoke() {
        when( state.value ) {
            null                    -> Toaster.w( R.string.opening_url )
            // The match uses equality, so any empty list lands here, not only this instance.
            emptyList<Song>()       -> {
                val type = Toaster.Type.ERROR
                val icon = type.icon
                val message = Dependencies.appContext().getString( R.string.no_song_found )
                Toaster.toast( message, type, Toast.LENGTH_SHORT, icon )
            }
            else                    -> {
                binder?.player?.run {
                    val queue = state.value!!.map( Song::asMediaItem )
                    when( classId ) {
                        PLAY_NEXT -> addNext( queue, Dependencies.appContext() )
                        else      -> enqueue( queue, Dependencies.appContext() )
                    }
                }

                menu.menuState.isDisplayed = false
            }
        }
    }

    companion object {
        const val PLAY_NEXT = 0
    }
}
