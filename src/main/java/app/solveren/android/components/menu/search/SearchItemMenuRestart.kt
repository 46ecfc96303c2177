/*
 * Restart callback through which the Compose runtime redraws one of the song menu's composables:
 * classId 0 the menu component, 1 the grid menu, and any other value the list menu.
 */
package app.solveren.android.components.menu.search

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import app.solveren.android.components.menu.song.SongItemMenu

// Recomposition callback; classId selects which menu composable is redrawn
class SearchItemMenuRestart (private val menu: SongItemMenu, private val changed: Int, private val classId: Int): Function2<Any?, Any?, Unit> {
    override operator fun invoke(
        compose: Any?,
        i: Any?
    ) {
        // The first argument must be a GapComposer or the cast throws; the second argument is
        // ignored.
        val composer: GapComposer = compose as GapComposer
        when( classId ) {
            0 -> {
                // The low bit is set in the saved changed flags, and updateChangedFlags adjusts
                // them before they are passed back to the composable on restart.
                this.menu.MenuComponent( Updater.updateChangedFlags( changed or 1 ), composer )
            }
            1 -> {
                this.menu.GridMenu( Updater.updateChangedFlags( changed or 1 ), composer )
            }
            else -> {
                this.menu.ListMenu( Updater.updateChangedFlags( changed or 1 ), composer )
            }
        }
    }
}
