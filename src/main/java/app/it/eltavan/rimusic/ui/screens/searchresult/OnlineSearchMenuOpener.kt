/*
 * Opens the menu for a long-pressed online search result. invoke builds a menu lambda with
 * onlineSearchItemMenu, hands it to menuState.display, and only then plays the haptic. The first
 * constructor fixes classId at 4, so the menu number comes from the item's runtime type. The
 * second constructor takes an explicit classId, which selects the menu number directly.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.components.MenuState

import it.eltavan.innertube.Innertube

/**
 * Each case shows a menu built from OnlineSearchItemMenuContent with a matching
 * classId, then triggers long-press haptic feedback.
 */
class OnlineSearchMenuOpener : Function0<Unit> {
    /**
     * Selects the case in invoke. It is set once by either constructor and never changes.
     */
    val classId: Int
    val menuState: MenuState
    val hapticFeedback: HapticFeedback
    val navController: NavHostController
    val item: Innertube.Item

    /**
     * Lets callers skip knowing the item's subtype: classId 4 resolves the menu from item in
     * invoke.
     */
    constructor(item: Innertube.Item, menuState: MenuState, hapticFeedback: HapticFeedback, navController: NavHostController) {
        this.classId = 4
        this.item = item
        this.menuState = menuState
        this.hapticFeedback = hapticFeedback
        this.navController = navController
    }

    /**
     * The parameter order differs from the first constructor, so positional calls must follow this
     * order exactly.
     */
    constructor(classId: Int, hapticFeedback: HapticFeedback, navController: NavHostController, menuState: MenuState, item: Innertube.Item) {
        this.classId = classId
        this.menuState = menuState
        this.hapticFeedback = hapticFeedback
        this.navController = navController
        this.item = item
    }

    override fun invoke() {
        when (classId) {
            0 -> {
                // The number given to onlineSearchItemMenu is not classId itself. Cases 0 to 3
                // pass 1, 0, 3 and 2 respectively, so renumbering either side must keep this swap
                // in step.
                val lambda = onlineSearchItemMenu(1, navController, item)
                menuState.display(lambda)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            1 -> {
                val lambda = onlineSearchItemMenu(0, navController, item)
                menuState.display(lambda)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            2 -> {
                val lambda = onlineSearchItemMenu(3, navController, item)
                menuState.display(lambda)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            3 -> {
                val lambda = onlineSearchItemMenu(2, navController, item)
                menuState.display(lambda)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            4 -> {
                // The menu shown depends on the kind of item
                if (item is Innertube.AlbumItem) {
                    val lambda = onlineSearchItemMenu(4, navController, item)
                    menuState.display(lambda)
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                } else if (item is Innertube.PlaylistItem) {
                    val lambda = onlineSearchItemMenu(5, navController, item)
                    menuState.display(lambda)
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                } else if (item is Innertube.ArtistItem) {
                    val lambda = onlineSearchItemMenu(6, navController, item)
                    menuState.display(lambda)
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
            else -> {
                // Any classId other than 0 to 4, such as 5 or -1, passes 7.
                val lambda = onlineSearchItemMenu(7, navController, item)
                menuState.display(lambda)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }
}
