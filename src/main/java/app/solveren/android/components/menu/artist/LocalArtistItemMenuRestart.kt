/*
 * Re-runs one menu composable with the given composer, chosen by classId: 0 calls MenuComponent, 1
 * calls ListMenu, and any other value calls GridMenu.
 */
package app.solveren.android.components.menu.artist

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import okhttp3.Dispatcher

class LocalArtistItemMenuRestart(
    private val menu: Dispatcher,
    private val changed: Int,
    private val classId: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, ignored: Int) {
        when (classId) {
            // Each branch sets the lowest bit of changed before updateChangedFlags, so 4 becomes
            // 5; invoke's Int argument is never used.
            0 -> menu.MenuComponent(Updater.updateChangedFlags(changed or 1), composer)
            1 -> menu.ListMenu(Updater.updateChangedFlags(changed or 1), composer)
            else -> menu.GridMenu(Updater.updateChangedFlags(changed or 1), composer)
        }
    }
}
