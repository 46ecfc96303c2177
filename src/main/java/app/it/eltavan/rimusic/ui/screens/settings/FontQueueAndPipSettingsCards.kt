/*
 * Draws one settings section card, picking the font type, picture-in-picture or queue management
 * card from the classId fixed at construction. Each branch builds the card the same way: a title
 * from a string resource, an icon drawable, and content from a remembered UiSettingsLambda14. That
 * content lambda captures the same search object and four states in every branch and differs only
 * in its last argument.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.tracing.Trace

import app.solveren.android.components.tab.Search

import com.nevar.nzik.R

class FontQueueAndPipSettingsCards(val search: Search, val state: MutableState<*>, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val classId: Int) : Function3<AnimatedVisibilityScope, GapComposer, Int, Unit> {
    public override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: GapComposer,
        changed: Int
    ) {
        // classId selects which settings section card this instance renders.
        when (classId) {
            0 -> {
                // The mask keeps bits 0 and 4 of changed. For changed 16 the masked value is 16,
                // so the first argument is false and the composer may skip. For 17 or 0 the masked
                // value is not 16, so it is true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.settings_use_font_type, composer), R.drawable.text, Expect_jvmKt.rememberComposableLambda(789033670, true, UiSettingsLambda14(search, state, state1, state2, state3, 0), composer), null, null, composer, 384, 24)
                } else {
                    // Skipping keeps the card group already emitted instead of building it again.
                    composer.skipToGroupEnd()
                }
            }
            // classId 1 pairs the picture-in-picture title with content variant 2. Any classId
            // other than 0 or 1 falls through to the queue management card with variant 1.
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.picture_in_picture, composer), R.drawable.video, Expect_jvmKt.rememberComposableLambda(1950558386, true, UiSettingsLambda14(search, state, state1, state2, state3, 2), composer), null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    SettingsSectionCard(Trace.stringResource(R.string.queue_management, composer), R.drawable.playlist, Expect_jvmKt.rememberComposableLambda(810014774, true, UiSettingsLambda14(search, state, state1, state2, state3, 1), composer), null, null, composer, 384, 24)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
