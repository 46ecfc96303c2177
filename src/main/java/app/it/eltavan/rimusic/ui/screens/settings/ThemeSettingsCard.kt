/*
 * Draws the theme settings section card as a three-argument function that receives an animated
 * visibility scope, a composer and a change bitmask. The class holds the search object and eighty
 * states, state through state79, and passes them all unchanged and in the same order into
 * UiSettingsLambda13, which supplies the card's content. rememberComposableLambda wraps that
 * content under a fixed key, so the composer can reuse it across recompositions instead of
 * creating a new one on each pass. The card gets the theme title and the color palette icon.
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
 * Each state is typed as MutableState<*>, and this class neither reads nor writes any of them.
 * They are handed on by position, so reordering these parameters changes which state each position
 * of UiSettingsLambda13 receives.
 */
class ThemeSettingsCard(val search: Search, val state: MutableState<*>, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>, val state11: MutableState<*>, val state12: MutableState<*>, val state13: MutableState<*>, val state14: MutableState<*>, val state15: MutableState<*>, val state16: MutableState<*>, val state17: MutableState<*>, val state18: MutableState<*>, val state19: MutableState<*>, val state20: MutableState<*>, val state21: MutableState<*>, val state22: MutableState<*>, val state23: MutableState<*>, val state24: MutableState<*>, val state25: MutableState<*>, val state26: MutableState<*>, val state27: MutableState<*>, val state28: MutableState<*>, val state29: MutableState<*>, val state30: MutableState<*>, val state31: MutableState<*>, val state32: MutableState<*>, val state33: MutableState<*>, val state34: MutableState<*>, val state35: MutableState<*>, val state36: MutableState<*>, val state37: MutableState<*>, val state38: MutableState<*>, val state39: MutableState<*>, val state40: MutableState<*>, val state41: MutableState<*>, val state42: MutableState<*>, val state43: MutableState<*>, val state44: MutableState<*>, val state45: MutableState<*>, val state46: MutableState<*>, val state47: MutableState<*>, val state48: MutableState<*>, val state49: MutableState<*>, val state50: MutableState<*>, val state51: MutableState<*>, val state52: MutableState<*>, val state53: MutableState<*>, val state54: MutableState<*>, val state55: MutableState<*>, val state56: MutableState<*>, val state57: MutableState<*>, val state58: MutableState<*>, val state59: MutableState<*>, val state60: MutableState<*>, val state61: MutableState<*>, val state62: MutableState<*>, val state63: MutableState<*>, val state64: MutableState<*>, val state65: MutableState<*>, val state66: MutableState<*>, val state67: MutableState<*>, val state68: MutableState<*>, val state69: MutableState<*>, val state70: MutableState<*>, val state71: MutableState<*>, val state72: MutableState<*>, val state73: MutableState<*>, val state74: MutableState<*>, val state75: MutableState<*>, val state76: MutableState<*>, val state77: MutableState<*>, val state78: MutableState<*>, val state79: MutableState<*>) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {
    // changed carries change flags from the caller, and only bits 0 and 4 are inspected. A value
    // of 16 in those bits lets the composer skip, while 17 or 0 forces the card to be drawn.
    public override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: GapComposer,
        changed: Int
    ) {
        // Renders the card unless the composer reports nothing changed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The first two arguments fix what the card shows, and the third is its content. The
            // key -1041191426 differs from the keys used for the font, picture-in-picture, queue,
            // user interface and timeline cards, so each card's content lambda is remembered on
            // its own.
            SettingsSectionCard(Trace.stringResource(R.string.theme, composer), R.drawable.color_palette, Expect_jvmKt.rememberComposableLambda(-1041191426, true, UiSettingsLambda13(search, state, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12, state13, state14, state15, state16, state17, state18, state19, state20, state21, state22, state23, state24, state25, state26, state27, state28, state29, state30, state31, state32, state33, state34, state35, state36, state37, state38, state39, state40, state41, state42, state43, state44, state45, state46, state47, state48, state49, state50, state51, state52, state53, state54, state55, state56, state57, state58, state59, state60, state61, state62, state63, state64, state65, state66, state67, state68, state69, state70, state71, state72, state73, state74, state75, state76, state77, state78, state79), composer), null, null, composer, 384, 24)
        } else {
            // When skipped, the theme card's earlier output is kept and none of the eighty states
            // are passed on again.
            composer.skipToGroupEnd()
        }
    }
}
