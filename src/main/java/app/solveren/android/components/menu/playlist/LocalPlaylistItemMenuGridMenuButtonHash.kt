/*
 * Maps a toolbar Button to an Int by returning that button's own hashCode, unchanged.
 */
package app.solveren.android.components.menu.playlist

import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button

object LocalPlaylistItemMenuGridMenuButtonHash : Function1<Button, Int> {
    override fun invoke(button: Button): Int {
        return button.hashCode()
    }
}
