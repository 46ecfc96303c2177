/*
 * Invoked as a () -> Unit, it closes the given menu by setting its isDisplayed flag to false.
 */
package app.it.eltavan.rimusic.ui.items

import app.it.eltavan.rimusic.ui.components.MenuState

class HideMenu(private val state: MenuState, private val classId: Int): () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> state.isDisplayed = false
            else -> state.isDisplayed = false
        }

    }
}
