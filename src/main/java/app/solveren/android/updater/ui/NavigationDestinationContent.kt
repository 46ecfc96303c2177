/*
 * Renders one navigation destination's composable content, chosen by the integer `switch` fixed at
 * construction. Compose calls `invoke` with the composer as the first argument and the changed
 * flags as the second. Each branch draws one screen with the held NavHostController. Most branches
 * hand straight off to a screen function with fixed flags. Branches 3, 4 and 14 instead check the
 * changed flags for skipping and keep values in remembered slots, so the order of their
 * `rememberedValue` calls must stay the same across recompositions.
 */
package app.solveren.android.updater.ui

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.navigation.NavHostController
import androidx.tracing.Trace

import app.it.eltavan.rimusic.ui.components.navigation.header.UtilsKt
import app.it.eltavan.rimusic.ui.screens.AppNavigationLambda
import app.it.eltavan.rimusic.ui.screens.history.HistoryListKt
import app.it.eltavan.rimusic.ui.screens.mood.MoodListKt
import app.it.eltavan.rimusic.ui.screens.newreleases.NewAlbumsKt
import app.it.eltavan.rimusic.ui.screens.player.QueueKt
import app.it.eltavan.rimusic.ui.screens.settings.AboutKt
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.ixtevik.android.themed.rimusic.screen.home.HomeSongsKt
import app.solveren.android.MainActivityStateAction
import app.solveren.android.extensions.games.pacman.PacmanKt
import app.solveren.android.extensions.games.snake.SnakeKt

import com.grack.nanojson.JsonBuilder
import com.nevar.nzik.R

class NavigationDestinationContent(
    private val navController: NavHostController,
    private val switch: Int
) : Function2<Any?, Any?, Any?> {

    constructor(ignored: Int, switch: Int, navController: NavHostController) : this(navController, switch)

    /**
     * Every branch casts `p` to GapComposer. Only branches 3, 4 and 14 read `p1`, as an Int of
     * changed flags; the other branches ignore it.
     */
    override fun invoke(p: Any?, p1: Any?): Any? {
        // `rememberedValue` returns this sentinel for a slot that has nothing stored yet, so
        // comparing against it by identity decides whether a value must be created and remembered.
        val param = Composer.Empty

        // Values 0 to 17 each pick one destination. Any other value, including a negative one,
        // falls through to the final branch.
        when (switch) {
            0 -> {
                // Forwarding branches pass `updateChangedFlags(1)` rather than `p1`, so the callee
                // always gets the same changed value whatever the caller reported.
                UpdateScreenKt.UpdateScreen(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            1 -> {
                UtilsKt.ActionBar(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            2 -> {
                UtilsKt.AppLogoText(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            3 -> {
                val composer = p as GapComposer
                val interpolated = p1 as Int

                // This can skip only when the low two bits of the flags equal 2. For example,
                // flags 2 give `(2 and 3) != 2` false and force bit 0, which allows a skip, while
                // flags 1 give true and always run the body.
                if (composer.shouldExecute((interpolated and 3) != 2, interpolated and 1)) {
                    // A new builder is created on every run of this branch and is not remembered,
                    // so it does not survive recomposition.
                    val builder = JsonBuilder()
                    builder.json = navController
                    builder.Draw(8, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p as GapComposer
                val interpolated = p1 as Int
                if (composer.shouldExecute((interpolated and 3) != 2, interpolated and 1)) {
                    // These two remembered slots are read in order, first then second. Swapping or
                    // inserting a remember call between them would hand each lambda the other's
                    // stored slot.
                    var first = composer.rememberedValue()
                    if (first === param) {
                        first = AppNavigationLambda(8)
                        composer.updateRememberedValue(first)
                    }
                    var second = composer.rememberedValue()
                    if (second === param) {
                        second = AppNavigationLambda(9)
                        composer.updateRememberedValue(second)
                    }
                    QueueKt.Queue(
                        navController,
                        first as Function1<Any?, Unit>,
                        second as Function1<Any?, Unit>,
                        composer,
                        432
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                HistoryListKt.HistoryList(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            6 -> {
                MoodListKt.MoodsPage(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            7 -> {
                NewAlbumsKt.NewAlbumsFromArtists(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            8 -> {
                NewAlbumsKt.NewAlbums(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            9 -> {
                AboutKt.AIRecommendationSettings(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            10 -> {
                AboutKt.About(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            11 -> {
                AboutKt.AppearanceSettings(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            12 -> {
                AboutKt.GeneralSettings(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            13 -> {
                AboutKt.NetworkSettings(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            14 -> {
                val composer = p as GapComposer
                val interpolated = p1 as Int
                if (composer.shouldExecute((interpolated and 3) != 2, interpolated and 1)) {
                    // The reset flag starts as false and lives in composition, so it survives
                    // recomposition but is lost when this destination leaves the composition.
                    var rememberedReset = composer.rememberedValue()
                    if (rememberedReset === param) {
                        rememberedReset = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(rememberedReset)
                    }
                    val reset = rememberedReset as MutableState<Any?>
                    val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                    val title = Trace.stringResource(R.string.settings_reset, composer)
                    val text = Trace.stringResource(R.string.settings_restore_default_settings, composer)
                    // Remembered once with no keys, so the action keeps pointing at the same
                    // `reset` state object for the life of this slot.
                    var onReset = composer.rememberedValue()
                    if (onReset === param) {
                        onReset = MainActivityStateAction(reset, 2)
                        composer.updateRememberedValue(onReset)
                    }
                    AboutKt.OtherSettingsEntry(
                        title,
                        text,
                        R.drawable.refresh,
                        onReset as () -> Unit,
                        null,
                        null,
                        composer,
                        3072,
                        48
                    )
                    // Once the flag turns true, the next composition applies the default UI
                    // settings, clears the flag, pops this destination off the back stack and
                    // shows the done toast. Clearing the flag stops the reset from running again
                    // on a later recomposition.
                    when {
                        (reset.value as Boolean) -> {
                            composer.startReplaceGroup(1387325137)
                            AboutKt.DefaultUiSettings(0, composer)
                            reset.value = false
                            navController.popBackStack()
                            Toaster.done()
                            composer.end(false)
                        }

                        else -> {
                            // Both outcomes open a replace group with distinct keys, so the slot
                            // table records which branch ran even when nothing is emitted.
                            composer.startReplaceGroup(1387523103)
                            composer.end(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                AboutKt.UiSettings(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            16 -> {
                HomeSongsKt.HomeSongsScreen(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            17 -> {
                PacmanKt.Pacman(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }

            else -> {
                // Catches every `switch` value not matched above.
                SnakeKt.SnakeGame(navController, p as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
