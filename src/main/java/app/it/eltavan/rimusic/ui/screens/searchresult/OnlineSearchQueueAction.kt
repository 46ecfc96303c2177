/*
 * Adds a search result to the player queue or starts radio from it through the player service
 * binder. classId picks both the action and the item type that item is cast to. Cases 0 and any
 * number outside 1 to 8 play a song next, 1 and 5 enqueue a song, and 2 and 6 play a video next.
 * Cases 3 and 7 enqueue a video, and 4 and 8 start radio from a song.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.solveren.android.playback.services.PlayerServiceModern

import it.eltavan.innertube.Innertube

class OnlineSearchQueueAction(
    val binder: PlayerServiceModern.Binder?,
    val item: Innertube.Item,
    val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // A null binder makes every case do nothing. Otherwise a wrong item type for the
                // case throws ClassCastException at the cast.
                if (binder != null) {
                    binder.player.addNext((item as Innertube.SongItem).asMediaItem)
                }
            }
            1 -> {
                if (binder != null) {
                    binder.player.enqueue((item as Innertube.SongItem).asMediaItem, null)
                }
            }
            2 -> {
                if (binder != null) {
                    binder.player.addNext((item as Innertube.VideoItem).asMediaItem)
                }
            }
            3 -> {
                if (binder != null) {
                    binder.player.enqueue((item as Innertube.VideoItem).asMediaItem, null)
                }
            }
            4 -> {
                if (binder != null) {
                    val songItem = item as Innertube.SongItem
                    // The radio endpoint comes from the song's info and is null whenever info is
                    // null.
                    binder.startRadio(songItem.asMediaItem, false, songItem.info?.endpoint)
                }
            }
            5 -> {
                if (binder != null) {
                    binder.player.enqueue((item as Innertube.SongItem).asMediaItem, null)
                }
            }
            6 -> {
                if (binder != null) {
                    binder.player.addNext((item as Innertube.VideoItem).asMediaItem)
                }
            }
            7 -> {
                if (binder != null) {
                    binder.player.enqueue((item as Innertube.VideoItem).asMediaItem, null)
                }
            }
            8 -> {
                if (binder != null) {
                    val songItem = item as Innertube.SongItem
                    binder.startRadio(songItem.asMediaItem, false, songItem.info?.endpoint)
                }
            }
            else -> {
                if (binder != null) {
                    // The else branch covers negative numbers as well as numbers above 8, and it
                    // always expects a SongItem.
                    binder.player.addNext((item as Innertube.SongItem).asMediaItem)
                }
            }
        }
    }
}
