/*
 * Acts as a Compose restart callback that calls one of the menu's three composables again with the
 * composer it is given. It uses the changed flags captured at construction, not the passed ones,
 * with bit 0 set before Updater.updateChangedFlags. classId 0 picks MenuComponent, 1 picks
 * ListMenu, and any other value picks GridMenu.
 */
package app.solveren.android.components.menu.playlist

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

// Recomposes one of the menu's layouts, picked by classId
internal class OnlinePlaylistItemMenuRestart(
    private val menu: OnlinePlaylistItemMenu,
    private val changed: Int,
    private val classId: Int,
): (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            MENU_COMPONENT -> menu.MenuComponent( Updater.updateChangedFlags( this.changed or 0b1 ), composer )
            LIST_MENU      -> menu.ListMenu( Updater.updateChangedFlags( this.changed or 0b1 ), composer )
            else           -> menu.GridMenu( Updater.updateChangedFlags( this.changed or 0b1 ), composer )
        }
    }
    companion object {
        const val MENU_COMPONENT = 0
        const val LIST_MENU = 1
    }
}
