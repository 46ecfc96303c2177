/*
 * Turns an album menu into a no-argument function whose action is picked by classId. Ids 0, 2 and
 * 3 return the album, 4 and 5 return its songs, and 1 opens the menu. Id 6 passes the songs to the
 * player's addNext, and any other id passes them to enqueue. Both queueing branches do nothing
 * when the menu has no binder.
 */
package app.solveren.android.components.menu.album

import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.solveren.android.Dependencies
import app.solveren.android.playback.services.PlayerServiceModern

// region AlbumItemMenuAction
// classId selects which of the album menu actions this instance performs
class AlbumItemMenuAction(
    val menu: AlbumItemMenu,
    val classId: Int
) : () -> Any? {
    /**
     * Each classId reads the menu's album, its songs or its binder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (classId) {
            0 -> menu.album
            1 -> {
                menu.openMenu()
                Unit
            }
            2 -> menu.album
            3 -> menu.album
            4 -> menu.songs
            5 -> menu.songs
            // Every song is converted one-to-one into a media item and sent to the player together
            // with the application context.
            6 -> {
                val binder = menu.binder
                if (binder != null) {
                    binder.player.addNext(
                        menu.songs.map { song -> song.asMediaItem },
                        Dependencies.appContext()
                    )
                }
                // Unit is returned so that every branch gives a value for the Any? result, whether
                // or not a binder was present.
                Unit
            }
            else -> {
                val binder = menu.binder
                if (binder != null) {
                    binder.player.enqueue(
                        menu.songs.map { song -> song.asMediaItem },
                        Dependencies.appContext()
                    )
                }
                Unit
            }
        }
}
// endregion
