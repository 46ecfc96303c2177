/*
 * Calls the search results composable again with the captured arguments when Compose restarts the
 * group. classId 0 calls OnlineSearchGrid, and any other value calls OnlineSearchList.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.enums.ContentType

class OnlineSearchRestartLambda(
    val text: String,
    val value: Int,
    val contentType: ContentType,
    val navController: NavHostController,
    val flag: Boolean,
    val content: ComposableLambdaImpl,
    val extraText: String,
    changed: Int,
    val classId: Int
) : Function2<GapComposer, Int, Unit> {

    // The recomposition flags are always rebuilt from a fixed value
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // The same seven captured values go to both composables in the same order, so the grid and
        // list signatures must stay parallel.
        when (classId) {
            0 -> {
                // The constant passes through Updater.updateChangedFlags on every restart, and the
                // changedFlags argument plays no part in the result.
                val updateChangedFlags = Updater.updateChangedFlags(196609)
                OnlineSearchGrid(text, value, contentType, navController, flag, content, extraText, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Updater.updateChangedFlags(196609)
                OnlineSearchList(text, value, contentType, navController, flag, content, extraText, composer, updateChangedFlags)
            }
        }
    }
}
