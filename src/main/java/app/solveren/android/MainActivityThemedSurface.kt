/*
 * Draws a Material 3 Surface whose colour is the appearance's background0 and whose shape comes
 * from Dependencies.uiRoundnessShape, but only when the composer says the content must run;
 * otherwise it skips its group. classId picks only which content lambda from Dependencies goes
 * inside, and both branches return Unit.
 */
package app.solveren.android

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.ui.styling.Appearance

class MainActivityThemedSurface(
    private val appearance: Appearance,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? =
        when (classId) {
            0 -> {
                val composer = composerParam as GapComposer
                val changed = changedParam as Int
                // Tests bits 0 and 1 of changed: changed = 2 gives false, so the composer may
                // skip, while 3 gives true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Surface(
                        modifier = Modifier.padding(vertical = 0.dp),
                        shape = Dependencies.uiRoundnessShape(composer),
                        color = appearance.colorPalette.background0,
                        content = Dependencies.`lambda$840397716`,
                    )
                } else {
                    // Skipping leaves the Surface from the previous composition in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = composerParam as GapComposer
                val changed = changedParam as Int
                // Same test as id 0; any id other than 0 draws the second content lambda.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Surface(
                        modifier = Modifier.padding(vertical = 0.dp),
                        shape = Dependencies.uiRoundnessShape(composer),
                        color = appearance.colorPalette.background0,
                        content = Dependencies.`_lambda$_2111316910`,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
