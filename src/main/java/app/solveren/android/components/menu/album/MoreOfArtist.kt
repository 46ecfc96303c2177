package app.solveren.android.components.menu.album

import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.solveren.android.components.menu.player.PlayerItemMenu
import app.solveren.android.core.database.DatabaseInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "More of" an artist known by name: finds the artist called [artistName] among the artists of
 * [song] in the library and opens its page through [menu]'s navigation (classId 17: the album
 * menu; 18: the player menu). Nothing opens when the library lacks the artist.
 */
class MoreOfArtist(
    private val song: Song,
    private val artistName: String,
    private val menu: Menu,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = DatabaseInitializer.Instance.artistTable.songArtistId(song.id, artistName) ?: return
        val navController = if (classId == 17) (menu as AlbumItemMenu).navController else (menu as PlayerItemMenu).navController
        withContext(Dispatchers.Main) { navController.navigate("artist/$id") }
    }
}
