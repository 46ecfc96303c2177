/*
 * Draws the long-press menu for one online search result during composition, and classId chooses
 * both the menu builder to call and the Innertube type that item is cast to. Cases 0 and 4 treat
 * item as an album, 1 and 5 as a playlist, and 2 and 6 as an artist. Case 3 and any other number
 * treat it as a video that is converted to a song first. Every case uses the same skip check
 * before building, so the choice of case only changes which builder runs.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.compose.runtime.GapComposer
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.asSong

import it.eltavan.innertube.Innertube

/**
 * item must already have the type that the chosen classId expects, or the cast throws
 * ClassCastException during composition.
 */
class OnlineSearchItemMenuContent(
    val classId: Int,
    val navController: NavHostController,
    val item: Innertube.Item
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                // When the low two bits of changed equal 2, the inputs are marked unchanged and
                // shouldExecute may return false. skipToGroupEnd then keeps the group's earlier
                // output instead of rebuilding the menu.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    io.ktor.http.invoke(navController, item as Innertube.AlbumItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    coil3.util.invoke(navController, item as Innertube.PlaylistItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    kotlin.text.invoke(navController, item as Innertube.ArtistItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The video is turned into a media item and then into a song, so this builder
                    // gets the song form, not the VideoItem.
                    kotlin.ranges.invoke(
                        navController,
                        (item as Innertube.VideoItem).asMediaItem.asSong,
                        composer
                    ).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    io.ktor.http.invoke(navController, item as Innertube.AlbumItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    coil3.util.invoke(navController, item as Innertube.PlaylistItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    kotlin.text.invoke(navController, item as Innertube.ArtistItem, composer).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId outside 0 to 6, such as 7, lands here and takes the same video path
                // as case 3.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    kotlin.ranges.invoke(
                        navController,
                        (item as Innertube.VideoItem).asMediaItem.asSong,
                        composer
                    ).MenuComponent(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
