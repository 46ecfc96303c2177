/*
 * Supplies a restart callback for the popup's menu composables. Each call draws the menu, grid or
 * list layout chosen by classId, passing the composer and the saved changed flags with bit 1
 * forced on through updateChangedFlags.
 */
package app.solveren.android.components.menu.album

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

// region AlbumItemMenuRestart
// Recomposes one of the album menu layouts, chosen by classId
class AlbumItemMenuRestart(
    val popup: TooltipPopup,
    val changed: Int,
    val classId: Int
) : (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, flags: Int) {
        when (classId) {
            0 -> popup.MenuComponent(Updater.updateChangedFlags(changed or 1), composer)
            1 -> popup.GridMenu(Updater.updateChangedFlags(changed or 1), composer)
            else -> popup.ListMenu(Updater.updateChangedFlags(changed or 1), composer)
        }
    }
}
// endregion
