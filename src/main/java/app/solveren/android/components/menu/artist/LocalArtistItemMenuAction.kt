package app.solveren.android.components.menu.artist

import app.it.eltavan.rimusic.models.Artist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalArtistItemMenuAction(
    private val menu: LocalArtistItemMenu,
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Ids 0 and 1 both return the menu's artist.
            0 -> menu.artist
            1 -> menu.artist
            else -> {
                // Loads the menu's artist's songs on the IO dispatcher
                CoroutineScope(Dispatchers.IO).launch(
                    block = LocalArtistItemMenuSongs(menu)
                )
                // Returns Unit at once, since launch does not wait for the IO block to finish.
                Unit
            }
        }
    }
}
