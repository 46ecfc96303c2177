/*
 * Builds the player presets and layout section of the appearance settings as a composable body
 * that takes a scope, a composer and a flag word. It keeps forty-eight MutableState values and one
 * Search from construction and forwards them to AppearanceSettingsPresetsContent in constructor
 * order, with search placed between state45 and state46 in both lists. That content is wrapped in
 * a remembered composable lambda and shown through SettingsSectionCard under a title and the ui
 * drawable.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.tracing.Trace

import app.solveren.android.components.tab.Search

import com.nevar.nzik.R

/**
 * The content call below receives these values by position, so adding, removing or moving a
 * parameter here has to be matched in that call, or the states will reach the wrong settings.
 */
class AppearanceSettingsPresetsCard(
    val state0: MutableState<*>, val state1: MutableState<*>, val state2: MutableState<*>,
    val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>,
    val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>,
    val state9: MutableState<*>, val state10: MutableState<*>, val state11: MutableState<*>,
    val state12: MutableState<*>, val state13: MutableState<*>, val state14: MutableState<*>,
    val state15: MutableState<*>, val state16: MutableState<*>, val state17: MutableState<*>,
    val state18: MutableState<*>, val state19: MutableState<*>, val state20: MutableState<*>,
    val state21: MutableState<*>, val state22: MutableState<*>, val state23: MutableState<*>,
    val state24: MutableState<*>, val state25: MutableState<*>, val state26: MutableState<*>,
    val state27: MutableState<*>, val state28: MutableState<*>, val state29: MutableState<*>,
    val state30: MutableState<*>, val state31: MutableState<*>, val state32: MutableState<*>,
    val state33: MutableState<*>, val state34: MutableState<*>, val state35: MutableState<*>,
    val state36: MutableState<*>, val state37: MutableState<*>, val state38: MutableState<*>,
    val state39: MutableState<*>, val state40: MutableState<*>, val state41: MutableState<*>,
    val state42: MutableState<*>, val state43: MutableState<*>, val state44: MutableState<*>,
    val state45: MutableState<*>, val search: Search, val state46: MutableState<*>,
    val state47: MutableState<*>
) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {

    override fun invoke(  scope: AnimatedVisibilityScope,  composer: GapComposer,  flags: Int) {
        // When the composer says the body need not run, the else branch skips the whole group.
        // Flags 16, with bit 4 set and bit 0 clear, is the case that makes the first argument
        // false.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // The title comes from R.string.player_presets_and_layout through the composer. The
            // content lambda is rebuilt on each run and remembered under its own fixed key,
            // distinct from the keys of the cover and reset cards.
            SettingsSectionCard(Trace.stringResource(R.string.player_presets_and_layout, composer),
                R.drawable.ui,
                Expect_jvmKt.rememberComposableLambda(882353608, true,
                    AppearanceSettingsPresetsContent(state0, state1, state2, state3, state4, state5, state6,
                        state7, state8, state9, state10, state11, state12, state13, state14, state15, state16,
                        state17, state18, state19, state20, state21, state22, state23, state24, state25, state26,
                        state27, state28, state29, state30, state31, state32, state33, state34, state35, state36,
                        state37, state38, state39, state40, state41, state42, state43, state44, state45, search,
                        state46, state47), composer), null, null, composer, 384, 24)
        } else {
            composer.skipToGroupEnd()
        }
    }

}
