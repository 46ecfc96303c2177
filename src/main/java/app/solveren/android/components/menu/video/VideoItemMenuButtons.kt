/*
 * Builds the video menu's buttons as an extension on SongItemMenu. Like and share go through
 * VideoItemMenuLikeOrShare, and play next and enqueue go through VideoItemMenuQueueAction.
 */
package app.solveren.android.components.menu.video

import android.content.Context
import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.solveren.android.components.menu.AddToPlaylist
import app.solveren.android.components.menu.song.SongItemMenu
import com.nevar.nzik.R

/** The video menu's buttons: like or unlike, share, play next, enqueue, add to a playlist, listen on. */
fun SongItemMenu.videoItemMenuButtons(context: Context, showListenOnDialog: MutableState<Boolean>, addToPlaylist: AddToPlaylist) =
    arrayListOf<Button>(
        ActionButton(R.drawable.favorite, R.string.like_unlike, VideoItemMenuLikeOrShare(context, this, 0)),
        ActionButton(R.drawable.share, R.string.share, VideoItemMenuLikeOrShare(context, this, 1)),
        ActionButton(R.drawable.play_skip_forward, R.string.play_next) {
            // Id 0 selects addNext. A null binder skips the queue change, but the menu still hides
            // below.
            VideoItemMenuQueueAction(binder, this, 0)()
            menuState.hide()
        },
        ActionButton(R.drawable.enqueue, R.string.enqueue) {
            // Id 1 selects enqueue. Otherwise it follows the same path as play next.
            VideoItemMenuQueueAction(binder, this, 1)()
            menuState.hide()
        },
        addToPlaylist,
        VideoItemMenuListenOnButton(showListenOnDialog),
    )
