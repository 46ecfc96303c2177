/*
 * Keys each grid menu button by its hashCode.
 */
package app.solveren.android.components.menu.album

import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button

object ButtonHashCode : (Button) -> Int {
    override fun invoke(button: Button) = button.hashCode()

}
