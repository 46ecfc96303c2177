/*
 * Adds the menu's song to the player and returns Unit. Id 0 passes it to addNext and any other id
 * passes it to enqueue, each time as a one-item media list with the app context. With no binder or
 * no player, the ?. chain skips the call.
 */
package app.solveren.android.components.menu.video

import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.song.SongItemMenu
import app.solveren.android.playback.services.PlayerServiceModern

class VideoItemMenuQueueAction(      private val binder: PlayerServiceModern.Binder?,
                                 private val menu: SongItemMenu, private val classId: Int):
    Function0<Any?> {

    override fun invoke(): Any? {
        when(this.classId){
            0 ->
                binder?.player?.addNext(listOf(menu.song.asMediaItem), Dependencies.appContext())
            else ->
                binder?.player?.enqueue(listOf(menu.song.asMediaItem), Dependencies.appContext())
        }
        return Unit
    }

}
