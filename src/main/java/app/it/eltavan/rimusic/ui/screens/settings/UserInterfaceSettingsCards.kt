/*
 * Draws one of two settings section cards, user interface or timeline and controls, chosen by
 * classId. Both branches hand the same search object and thirteen states to UiSettingsLambda15 and
 * differ only in its final argument, 0 or 1, and in the title, icon and remembered-lambda key.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.tracing.Trace

import app.solveren.android.components.tab.Search

import com.nevar.nzik.R

class UserInterfaceSettingsCards(val search: Search, val state: MutableState<*>, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>, val state11: MutableState<*>, val state12: MutableState<*>, val classId: Int) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {
    public override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: GapComposer,
        changed: Int
    ) {
        // classId selects which settings section card this instance renders.
        when (classId) {
            // classId 0 selects the user interface card. Any other value, including negative ones,
            // renders the timeline and controls card.
            0 -> {
                // For changed 17 the masked bits are 17, not 16, so the branch is run. For 16 the
                // composer may skip to the group end.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.user_interface, composer), R.drawable.ui, Expect_jvmKt.rememberComposableLambda(-158133273, true, UiSettingsLambda15(search, state, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12, 0), composer), null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Variant 1 of UiSettingsLambda15 supplies this card's content, under its own
                    // key -735787376.
                    SettingsSectionCard(Trace.stringResource(R.string.timeline_and_controls, composer), R.drawable.horizontal_straight_line, Expect_jvmKt.rememberComposableLambda(-735787376, true, UiSettingsLambda15(search, state, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12, 1), composer), null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
