/*
 * Keeps every argument of a Title_AFY4PWA call and, when the composer invokes it, calls
 * Title_AFY4PWA again with the same values. This lets the title recompose by itself, without its
 * caller.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class TitleRestart(
    title: String,
    modifier: Modifier,
    textScale: Float,
    iconId: Int?,
    onActionEnabled: Boolean,
    onAction: Function0<Unit>?,
    under: Function2<Composer, Int, Unit>,
    changed: Int,
    defaults: Int
) : Function2<GapComposer, Int, Unit> {
    val title: String = title
    val modifier: Modifier = modifier
    val textScale: Float = textScale
    val iconId: Int? = iconId
    val onActionEnabled: Boolean = onActionEnabled
    val onAction: Function0<Unit>? = onAction
    val under: Function2<Composer, Int, Unit> = under
    val changed: Int = changed
    val defaults: Int = defaults

    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // The incoming changedFlags are ignored. The stored flags get their lowest bit set, and
        // defaults pass through unchanged, so defaulted parameters resolve again as in the first
        // call.
        val updateChangedFlags = Updater.updateChangedFlags(this.changed or 1)
        Title_AFY4PWA(this.title, this.modifier, this.textScale, this.iconId, this.onActionEnabled, this.onAction, this.under, composer, updateChangedFlags, this.defaults)
    }
}
