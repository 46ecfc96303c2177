package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.components.MenuState

import it.eltavan.innertube.Innertube

/**
 * Each case shows a menu built from OnlineSearchGridKtExternalSyntheticLambda27 with a matching
 * classId, then triggers haptic feedback of type 0.
 */
class OnlineSearchGridKtExternalSyntheticLambda5 : Function0<Unit> {
    val classId: Int
    val menuState: MenuState
    val hapticFeedback: HapticFeedback
    val navController: NavHostController
    val item: Innertube.Item

    /**
     * This constructor always sets classId 4, which picks the menu from item's runtime type.
     */
    constructor(item: Innertube.Item, menuState: MenuState, hapticFeedback: HapticFeedback, navController: NavHostController) {
        this.classId = 4
        this.item = item
        this.menuState = menuState
        this.hapticFeedback = hapticFeedback
        this.navController = navController
    }

    /**
     * classId maps to a fixed menu case: 0 to case 1 (PlaylistItem), 1 to case 0 (AlbumItem), 2 to
     * case 3 (VideoItem), 3 to case 2 (ArtistItem). item must match, or the cast fails when the
     * menu composes.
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
                val lambda = OnlineSearchGridKtExternalSyntheticLambda27(1, navController, item)
                // The menu is displayed before the haptic feedback fires.
                menuState.display(ComposableLambdaImpl(-1581708635, true, lambda))
                hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
            }
            1 -> {
                val lambda = OnlineSearchGridKtExternalSyntheticLambda27(0, navController, item)
                menuState.display(ComposableLambdaImpl(281626594, true, lambda))
                hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
            }
            2 -> {
                val lambda = OnlineSearchGridKtExternalSyntheticLambda27(3, navController, item)
                menuState.display(ComposableLambdaImpl(-267872636, true, lambda))
                hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
            }
            3 -> {
                val lambda = OnlineSearchGridKtExternalSyntheticLambda27(2, navController, item)
                menuState.display(ComposableLambdaImpl(849923432, true, lambda))
                hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
            }
            4 -> {
                // The menu shown depends on the kind of item
                if (item is Innertube.AlbumItem) {
                    val lambda = OnlineSearchGridKtExternalSyntheticLambda27(4, navController, item)
                    menuState.display(ComposableLambdaImpl(822016790, true, lambda))
                    hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
                } else if (item is Innertube.PlaylistItem) {
                    val lambda = OnlineSearchGridKtExternalSyntheticLambda27(5, navController, item)
                    menuState.display(ComposableLambdaImpl(297512077, true, lambda))
                    hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
                } else if (item is Innertube.ArtistItem) {
                    val lambda = OnlineSearchGridKtExternalSyntheticLambda27(6, navController, item)
                    menuState.display(ComposableLambdaImpl(-161123442, true, lambda))
                    hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
                }
            }
            else -> {
                // Unlisted classId values show the VideoItem menu, so item must be a VideoItem.
                val lambda = OnlineSearchGridKtExternalSyntheticLambda27(7, navController, item)
                menuState.display(ComposableLambdaImpl(470439764, true, lambda))
                hapticFeedback.performHapticFeedback(HapticFeedbackType(0))
            }
        }
    }
}
