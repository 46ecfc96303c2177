/*
 * Stores every argument of one GlanceThemeKt.SongItem_Yq1gxAc call, including its two changed-flag
 * words, so the call can be replayed later as a (Composer, Int) -> Unit block with the composer
 * supplied at that time.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.glance.GlanceThemeKt
import androidx.media3.common.MediaItem

class SongItemLambda14(
    private val impl: ComposableLambdaImpl,
    private val thumbnailSize: Float,
    private val modifier: Modifier,
    private val function: () -> Unit,
    private val number: Int,
    private val firstFlag: Boolean,
    private val item: MediaItem,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val fourthFlag: Boolean,
    private val changed: Int,
    private val changed1: Int,
):
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Only the first word gets bit 0 set before updateChangedFlags, which marks the replayed
        // call as forced; the second word goes through updateChangedFlags as stored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        val updateChangedFlags2 = updateChangedFlags(changed1)

        GlanceThemeKt.SongItem_Yq1gxAc(
            impl ,
            thumbnailSize ,
            modifier,
            function,
            number ,
            firstFlag ,
            item,
            secondFlag ,
            thirdFlag ,
            fourthFlag ,
            composer,
            updateChangedFlags,
            updateChangedFlags2,
        )
    }
}
