/*
 * Renders one navigation destination, chosen by the integer held in classId, as a four-argument
 * function taking the animation scope, back stack entry, composer and an int. Ids 0, 1 and 2 each
 * call one screen composable (Pacman, UpdateScreen, SnakeGame) with the held controller. Every
 * other id shows a modal bottom sheet instead. The sheet's visibility is kept with
 * rememberSaveable, and its dismiss callback is cached against the controller instance.
 */
package app.it.eltavan.rimusic.ui.screens

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import androidx.room.`InvalidationTracker$$ExternalSyntheticLambda0`
import app.it.eltavan.rimusic.ui.components.SeekBarKt
import app.solveren.android.Dependencies
import app.solveren.android.MainActivitySheetContent
import app.solveren.android.extensions.games.pacman.PacmanKt
import app.solveren.android.extensions.games.snake.SnakeKt
import app.solveren.android.updater.ui.UpdateScreenKt
import app.solveren.android.updater.ui.NavigationDestinationContent

/** Navigation destination content; [classId] selects which destination is rendered. */
class AppNavigationDestinationContent(
    private val controller: NavHostController,
    private val classId: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts all four arguments first, so a caller passing other types gets a
     * ClassCastException before anything is composed; only p2, the composer, is passed on, with 0
     * as the trailing argument.
     */
    override fun invoke(receiver: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any id outside 0..2, for example 3 or -1, reaches the sheet branch.
        when (classId) {
            0 -> {
                receiver as AnimatedContentScopeImpl
                p1 as NavBackStackEntry
                val composer = p2 as GapComposer
                p3 as Int
                PacmanKt.Pacman(controller, composer, 0)
            }
            1 -> {
                receiver as AnimatedContentScopeImpl
                p1 as NavBackStackEntry
                val composer = p2 as GapComposer
                p3 as Int
                UpdateScreenKt.UpdateScreen(controller, composer, 0)
            }
            2 -> {
                receiver as AnimatedContentScopeImpl
                p1 as NavBackStackEntry
                val composer = p2 as GapComposer
                p3 as Int
                SnakeKt.SnakeGame(controller, composer, 0)
            }
            else -> {
                receiver as AnimatedContentScopeImpl
                p1 as NavBackStackEntry
                val composer = p2 as GapComposer
                p3 as Int
                // The sheet body is a remembered composable lambda wrapping
                // NavigationDestinationContent built with the same controller and 4.
                val sheetContent = Expect_jvmKt.rememberComposableLambda(
                    -1318653084, true,
                    NavigationDestinationContent(controller, 4), composer
                )
                val noInputs = arrayOfNulls<Any>(0)
                // On first composition rememberedValue returns Composer.Empty, so the initializer
                // is built and stored once and then reused on every recomposition.
                var initialValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (initialValue === empty) {
                    initialValue = `InvalidationTracker$$ExternalSyntheticLambda0`(21)
                    composer.updateRememberedValue(initialValue)
                }
                // rememberSaveable with no inputs keeps the MutableState across recompositions and
                // saved-state restoration; only its current Boolean value is read here.
                val isVisible = (SaverKt.rememberSaveable(
                    noInputs, initialValue as () -> Any?, composer, 48
                ) as MutableState<*>).value as Boolean
                val containerColor = Color.Transparent
                val sheetState: SheetState = CardKt.rememberModalBottomSheetState(composer)
                val shape: Shape = Dependencies.uiRoundnessShape(composer)
                // When the controller instance differs from the previous composition, the dismiss
                // callback is rebuilt; otherwise the cached one is reused.
                val changedInstance = composer.changedInstance(controller)
                var dismissAction = composer.rememberedValue()
                if (changedInstance || dismissAction === empty) {
                    dismissAction = `NavController$$ExternalSyntheticLambda1`(controller, 6)
                    composer.updateRememberedValue(dismissAction)
                }
                val onDismissRequest = dismissAction as () -> Any?
                val content = Expect_jvmKt.rememberComposableLambda(
                    1729682424, true,
                    MainActivitySheetContent(sheetContent, 2), composer
                )
                // The sheet receives the saved visibility, the cached dismiss callback, the
                // remembered sheet state, the shared roundness shape, a transparent container and
                // the wrapped content.
                SeekBarKt.CustomModalBottomSheet_3am_VeE(
                    isVisible, onDismissRequest, null, sheetState, shape, containerColor, 0L, 0.0f,
                    0L, AppNavigationKt.`lambda$120837113`, null, content, composer, 805502976, 1476
                )
            }
        }
        // Every branch, including the sheet path, returns Unit.
        return Unit
    }
}
