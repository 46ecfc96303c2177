/*
 * Builds the button list for a non-video song menu as an ArrayList, so the artist entry can be
 * added after the fixed buttons. Queue buttons run SearchItemMenuQueueAction with id 0 for play
 * next or 1 for enqueue and then hide the menu. Pin and share go through SearchItemMenuPinOrShare,
 * and the artist entry is added only when artistsText is not blank.
 */
package app.solveren.android.components.menu.search

import android.content.Context
import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.solveren.android.components.menu.AddToPlaylist
import app.solveren.android.components.menu.song.SongItemMenu
import app.solveren.android.components.menu.song.SongMenuEntry
import com.nevar.nzik.R

/**
 * The song menu's buttons: play next, enqueue, add to a playlist, pin, share, listen on, and more
 * of the song's artists.
 */
fun SongItemMenu.searchItemMenuButtons(context: Context, showListenOnDialog: MutableState<Boolean>, addToPlaylist: AddToPlaylist) =
    arrayListOf<Button>(
        ActionButton(R.drawable.play_skip_forward, R.string.play_next) {
            SearchItemMenuQueueAction(binder, this, 0)()
            // The menu hides even when there is no binder and nothing was queued.
            menuState.hide()
        },
        ActionButton(R.drawable.enqueue, R.string.enqueue) {
            // Any id other than 0 picks enqueue in SearchItemMenuQueueAction.
            SearchItemMenuQueueAction(binder, this, 1)()
            menuState.hide()
        },
        addToPlaylist,
        ActionButton(R.drawable.pin, R.string.pin, SearchItemMenuPinOrShare(context, this, 0)),
        ActionButton(R.drawable.share, R.string.share, SearchItemMenuPinOrShare(context, this, 1)),
        SearchItemMenuListenOnButton(showListenOnDialog),
    ).apply { if (!song.artistsText.isNullOrBlank()) add(SongMenuEntry(song.cleanArtistsText(), this@searchItemMenuButtons, 0)) }
