/*
 * Supplies each grid button's hashCode as its lazy grid item key.
 */
package app.solveren.android.components.menu.video

import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button

object VideoItemMenuGridButtonHash : Function1<Button, Int> {
    override fun invoke(button: Button): Int {
        return button.hashCode()
    }
}
