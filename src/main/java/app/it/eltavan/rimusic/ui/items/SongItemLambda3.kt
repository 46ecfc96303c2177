/*
 * Captures the arguments of one GlanceThemeKt.SongItem_26cPPc4_2 call and replays that call when
 * invoked as a (Composer, Int) -> Unit block, using the composer passed in at that time.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.glance.GlanceThemeKt
import androidx.media3.common.MediaItem

class SongItemLambda3(
    private val item: MediaItem,
    private val thumbnailSize: Float,
    private val number: Int,
    private val modifier: Modifier,
    private val function: ((Any, Any, Any) -> Unit)?,
    private val callback: () -> Unit,
    private val secondNumber: Int,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val changed: Int,
    private val defaults: Int,
):
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 is set on the stored changed word so the replay is forced. defaults goes through
        // untouched and still tells the callee which parameters take their default values.
        val updateChangedFlags = updateChangedFlags(changed or 1)

        GlanceThemeKt.SongItem_26cPPc4_2(
            item,
            thumbnailSize,
            number,
            modifier,
            function,
            callback,
            secondNumber,
            firstFlag,
            secondFlag,
            thirdFlag,
            composer,
            updateChangedFlags,
            defaults
        )
    }
}
