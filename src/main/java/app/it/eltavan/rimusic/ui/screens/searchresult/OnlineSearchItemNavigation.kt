/*
 * Opens a screen route built from the item key and chosen by itemType. classId selects between a
 * mapping that handles only playlists and podcasts and a fuller mapping.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.navigation.NavHostController

import it.eltavan.innertube.Innertube

class OnlineSearchItemNavigation(
    val itemType: Int,
    val navController: NavHostController,
    val item: Innertube.Item,
    val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // For classId 0, itemType 4 or 5 goes to "playlist/<key>", 6 goes to
                // "podcast/<key>", and any other value does nothing. item must be a PlaylistItem
                // here.
                if (itemType != 4 && itemType != 5) {
                    if (itemType == 6) {
                        navController.navigate("podcast/" + (item as Innertube.PlaylistItem).key)
                    }
                } else {
                    navController.navigate("playlist/" + (item as Innertube.PlaylistItem).key)
                }
            }
            else -> {
                // Here itemType 1 maps to album, 2 to artist, 4 or 5 to playlist and 6 to podcast,
                // all without a cast. An itemType of 3, for example, navigates nowhere.
                if (itemType != 1) {
                    if (itemType != 2) {
                        if (itemType != 4 && itemType != 5) {
                            if (itemType == 6) {
                                navController.navigate("podcast/" + item.key)
                            }
                        } else {
                            navController.navigate("playlist/" + item.key)
                        }
                    } else {
                        navController.navigate("artist/" + item.key)
                    }
                } else {
                    navController.navigate("album/" + item.key)
                }
            }
        }
    }
}
