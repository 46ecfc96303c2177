/*
 * Shows the context menu for one song of the statistics list by looking up the song at its
 * position in the shared list and passing it to the menu as a media item.
 */
package it.eltavan.rimusic.ui.screens.statistics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import it.eltavan.rimusic.models.Song
import it.eltavan.rimusic.ui.components.MenuState
import it.eltavan.rimusic.ui.components.themed.NonQueuedMediaItemMenu
import it.eltavan.rimusic.utils.asMediaItem

class StatisticsSongMenuItem(
    private val index: Int,
    private val navController: NavController,
    private val menuState: MenuState,
    private val songs: State<List<Song>>,
    private val disableScrollingText: MutableState<Boolean>,
    private val forceRecompose: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
            NonQueuedMediaItemMenu(
                navController = navController,
                onDismiss = {
                    menuState.hide()
                    forceRecompose.value = true
                },
                mediaItem = songs.value[index].asMediaItem,
                disableScrollingText = disableScrollingText.value,
            )
    }
}
