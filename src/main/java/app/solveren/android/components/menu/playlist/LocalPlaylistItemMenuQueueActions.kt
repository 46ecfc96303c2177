/*
 * Two menu actions that send a playlist's songs to the player, one with addNext and one with
 * enqueue. Each reads the songs state when invoked and takes one of three paths. A null list shows
 * a warning. A non-empty list is mapped to media items, passed to the binder's player, and the
 * menu is closed. An empty list shows an error toast.
 */
package app.solveren.android.components.menu.playlist

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.Dependencies
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R

/**
 * Sends the playlist's songs to addNext; LocalPlaylistItemMenuEnqueue below does the same
 * with enqueue.
 */
class LocalPlaylistItemMenuPlayNext(
  private val binder: PlayerServiceModern.Binder?,
  private val context: Context,
  private val menu: LocalPlaylistItemMenu,
  private val songs: MutableState<List<Song>?>
) : Function0<Unit> {
  override fun invoke() {
    // A null list gives a warning toast with R.string.opening_url; no songs are queued and the
    // menu stays open.
    if (songs.value == null) {
      Toaster.w(R.string.opening_url)
    } else if (songs.value!!.isNotEmpty()) {

      // If the binder or its player is null, the safe calls skip adding, but the menu is still
      // closed below.
      binder?.player?.addNext(
          songs.value!!.map { s: Song -> s.asMediaItem },
          context
      )

      menu.menuState.isDisplayed = false
    } else {
      // For an empty list, no_song_found is formatted with no arguments and shown briefly as an
      // error toast with the error type's icon.
      val type = Toaster.Type.ERROR
      val args = arrayOf<Any>()
      val icon = type.icon
      Toaster.toast(
          Dependencies.appContext().getString(R.string.no_song_found, *args),
          type,
          Toast.LENGTH_SHORT,
          icon
      )
    }
  }
}

class LocalPlaylistItemMenuEnqueue(
  private val binder: PlayerServiceModern.Binder?,
  private val context: Context,
  private val menu: LocalPlaylistItemMenu,
  private val songs: MutableState<List<Song>?>
) : Function0<Unit> {
  /**
   * Same three cases as LocalPlaylistItemMenuPlayNext, but songs go to enqueue.
   */
  override fun invoke() {
    if (songs.value == null) {
      Toaster.w(R.string.opening_url)
    } else if (songs.value!!.isNotEmpty()) {

      binder?.player?.enqueue(
          songs.value!!.map { s: Song -> s.asMediaItem },
          context
      )

      // The menu is closed only on this non-empty path; on the null and empty paths it stays
      // displayed.
      menu.menuState.isDisplayed = false

    } else {
      val type = Toaster.Type.ERROR
      val args = arrayOf<Any>()
      val icon = type.icon
      Toaster.toast(
          Dependencies.appContext().getString(R.string.no_song_found, *args),
          type,
          Toast.LENGTH_SHORT,
          icon
      )
    }


  }
}
