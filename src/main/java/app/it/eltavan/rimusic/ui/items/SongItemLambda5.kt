/*
 * Captures the arguments of one GlanceThemeKt.SongItem_26cPPc4 call, including two changed-flag
 * words and a defaults mask, and replays that call when invoked as a (Composer, Int) -> Unit
 * block.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.glance.GlanceThemeKt
import androidx.media3.common.MediaItem

class SongItemLambda5(
    private val text: String,
    private val thumbnailSize: Float,
    private val modifier: Modifier,
    private val function: ((Any, Any, Any) -> Unit)?,
    private val callback: () -> Unit,
    private val number: Int,
    private val item: MediaItem,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
):
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 is forced on in the first changed word only. changed1 reaches the callee without
        // that bit, and defaults is passed as stored, without going through updateChangedFlags.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        val updateChangedFlags2 = updateChangedFlags(changed1)

        GlanceThemeKt.SongItem_26cPPc4(
            text,
            thumbnailSize,
            modifier,
            function,
            callback,
            number,
            item,
            firstFlag,
            secondFlag,
            thirdFlag,
            composer,
            updateChangedFlags,
            updateChangedFlags2,
            defaults
        )
    }
}
