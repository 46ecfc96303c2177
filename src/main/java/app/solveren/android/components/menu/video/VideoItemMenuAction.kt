/*
 * Picks its result by classId: id 1 opens the song's menu and returns Unit, ids 0, 2 and 3 return
 * the song, and other ids return a one-song list.
 */
package app.solveren.android.components.menu.video

import app.solveren.android.components.menu.song.SongItemMenu

class VideoItemMenuAction(private val menu: SongItemMenu, private val classId: Int): Function0<Any?> {


    override fun invoke(): Any? {
        when(this.classId){
            1 ->run{ menu.openMenu() }
            0, 2, 3 ->
                return menu.song
            else ->
                return listOf(menu.song)
        }
        return Unit
    }

}
