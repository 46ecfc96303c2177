/*
 * Starts playback of a video search result after stopping any running radio. It plays the item
 * with playVideo when isVideo is true and with forcePlay otherwise. Both classId branches follow
 * this same path.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlay
import app.it.eltavan.rimusic.utils.playVideo
import app.solveren.android.playback.services.PlayerServiceModern

import it.eltavan.innertube.Innertube

class OnlineSearchVideoPlayer(
    val binder: PlayerServiceModern.Binder?,
    val isVideo: Boolean,
    val item: Innertube.Item,
    val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // stopRadio runs before the new playback starts. With a null binder, every step in
                // this branch is skipped.
                binder?.stopRadio()
                if (isVideo) {
                    if (binder != null) {
                        // item must be a VideoItem, or the cast throws ClassCastException before
                        // playback begins.
                        binder.player.playVideo((item as Innertube.VideoItem).asMediaItem)
                    }
                } else if (binder != null) {
                    binder.player.forcePlay((item as Innertube.VideoItem).asMediaItem)
                }
            }
            else -> {
                binder?.stopRadio()
                if (isVideo) {
                    if (binder != null) {
                        binder.player.playVideo((item as Innertube.VideoItem).asMediaItem)
                    }
                } else if (binder != null) {
                    binder.player.forcePlay((item as Innertube.VideoItem).asMediaItem)
                }
            }
        }
    }
}
