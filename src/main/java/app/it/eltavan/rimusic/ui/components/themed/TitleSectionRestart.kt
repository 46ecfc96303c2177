/*
 * Restarts either TitleSection (id 0) or CursorUtil.PipModuleCover (any other id) with the stored
 * title and modifier. The constructor's changed argument is not kept.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.room.util.CursorUtil

class TitleSectionRestart(title: String, modifier: Modifier, changed: Int, classId: Int) : Function2<GapComposer, Int, Unit> {
    // Selects which call site this shared lambda class serves
    val classId: Int = classId
    val title: String = title
    val modifier: Modifier = modifier

    /**
     * Both branches pass updateChangedFlags(1), the forced bit alone, because the original changed
     * flags are not stored.
     */
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        when (this.classId) {
            0 -> {
                TitleSection(this.title, this.modifier, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                CursorUtil.PipModuleCover(this.title, this.modifier, composer, Updater.updateChangedFlags(1))
            }
        }
    }
}
