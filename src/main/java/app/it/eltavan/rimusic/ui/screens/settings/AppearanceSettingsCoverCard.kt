/*
 * Builds the cover-and-thumbnail section of the appearance settings as a composable body that
 * takes a scope, a composer and a flag word. The class keeps a Search and twenty MutableState
 * values from construction and passes them unchanged, in the same order, to
 * AppearanceSettingsCoverContent. That content is wrapped in a remembered composable lambda and
 * handed to SettingsSectionCard with a title and the album drawable.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.tracing.Trace

import app.solveren.android.components.tab.Search

import com.nevar.nzik.R

class AppearanceSettingsCoverCard(
    val search: Search, val state0: MutableState<*>, val state1: MutableState<*>,
    val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>,
    val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>,
    val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>,
    val state11: MutableState<*>, val state12: MutableState<*>, val state13: MutableState<*>,
    val state14: MutableState<*>, val state15: MutableState<*>, val state16: MutableState<*>,
    val state17: MutableState<*>, val state18: MutableState<*>, val state19: MutableState<*>
) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {

    override fun invoke(  scope: AnimatedVisibilityScope,  composer: GapComposer,  flags: Int) {
        // The first argument is false only when the 0x11 bits of flags equal exactly 16. For
        // example, flags 16 gives false, while 17 or 0 give true; bit 0 of flags goes in as the
        // second argument.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // A new content object is built each time the body runs, and rememberComposableLambda
            // wraps it under this card's own fixed key.
            SettingsSectionCard(Trace.stringResource(R.string.cover_and_thumbnail, composer), R.drawable.album,
                Expect_jvmKt.rememberComposableLambda(152250161, true,
                    AppearanceSettingsCoverContent(search, state0, state1, state2, state3, state4, state5, state6,
                        state7, state8, state9, state10, state11, state12, state13, state14, state15, state16,
                        state17, state18, state19), composer), null, null,
                composer, 384, 24)
        } else {
            composer.skipToGroupEnd()
        }
    }

}
