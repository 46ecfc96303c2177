package app.solveren.android.components.menu.player

import androidx.navigation.NavController
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu

/** The player's menu, as its "more of" entries reach it: its state, the navigation, and closing the player. */
interface PlayerItemMenu : Menu {
    val menuState: MenuState
    val navController: NavController

    fun onClosePlayer()
}
