/*
 * Adapts a song menu to a no-argument callback that hands the menu's song to the player behind the
 * service binder. classId 0 inserts it right after the current item; any other value appends it to
 * the end of the queue. Both paths convert the song to one media item, pass the application
 * context, and return Unit.
 */
package app.solveren.android.components.menu.search

import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.song.SongItemMenu
import app.solveren.android.playback.services.PlayerServiceModern

// classId 0 plays the song next, any other value appends it to the queue
class SearchItemMenuQueueAction (private val binder: PlayerServiceModern.Binder?, private val menu: SongItemMenu, private val classId: Int): Function0<Any?> {
    override operator fun invoke(): Any? {
        when( classId ) {
            0 -> {
                // With no bound service the call does nothing rather than throwing, and it still
                // returns Unit.
                if ( binder != null ) {
                    binder.service.player.addNext(
                        listOf( menu.song.asMediaItem ),
                        Dependencies.appContext()
                    )
                }

                return Unit

            }
            else -> {
                if ( binder != null ) {
                    binder.service.player.enqueue(
                        listOf( menu.song.asMediaItem ),
                        Dependencies.appContext()
                    )
                }

                return Unit

            }
        }

    }
}
