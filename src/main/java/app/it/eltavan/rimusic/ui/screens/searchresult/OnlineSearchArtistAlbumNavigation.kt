/*
 * Navigates to an item's detail screen: classId 0 opens "artist/<key>", and any other classId
 * opens "album/<key>". For example, key K with classId 3 gives "album/K".
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.navigation.NavHostController

import it.eltavan.innertube.Innertube

class OnlineSearchArtistAlbumNavigation(
    val classId: Int,
    val navController: NavHostController,
    val item: Innertube.Item
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> navController.navigate("artist/" + (item as Innertube.ArtistItem).key)
            else -> navController.navigate("album/" + (item as Innertube.AlbumItem).key)
        }
    }
}
