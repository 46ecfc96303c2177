/*
 * Fills a thumbnail box in three steps: it loads the image for thumbnailUrl, runs the optional
 * extra content in the same BoxScope, and then draws the now-playing indicator for item, so each
 * later child is drawn over the earlier ones.
 */
package app.it.eltavan.rimusic.ui.items

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.media3.common.MediaItem
import app.it.eltavan.rimusic.ui.components.themed.MenuKt
import app.solveren.android.core.coil.ImageCacheFactory
import app.solveren.android.playback.services.PlayerServiceModern

class SongItemThumbnailContent(
    private val thumbnailUrl: String, private val function: ((BoxScope, Composer, Int) -> Unit)?, private val item: MediaItem, private val binder: PlayerServiceModern.Binder?, private val size: Float,
) :
    (BoxScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {

        var flags = changed
        // The bits in 0x6 describe scope. When neither is set, the caller gave no answer, so scope
        // is compared here and 0x4 (changed) or 0x2 (same) is recorded.
        if ((flags and 0x6) == 0) {
            flags = flags or if (composer.changed(scope)) 0x4 else 0x2
        }

        // For example, changed 0 with an unchanged scope gives flags 2. 2 and 0x13 is 2, not 0x12,
        // so the body runs.
        if (composer.shouldExecute((flags and 0x13) != 0x12, flags and 0x1)) {

            ImageCacheFactory.Thumbnail(thumbnailUrl, null, null, null, composer, 24576, 14)

            // Without extra content an empty group under its own key is opened, so each case keeps
            // a distinct group.
            if (function == null) {
                composer.startReplaceGroup(-87632564)
            } else {
                composer.startReplaceGroup(2075383125)
                // Only scope's bits (0xe) are forwarded to the extra content.
                function.invoke(scope, composer, flags and 0xe)
            }
            composer.endReplaceGroup()

            // With no binder the indicator receives a null player.
            MenuKt.NowPlayingSongIndicator_6a0pyJM(
                item.mediaId,
                binder?.player,
                size,
                composer,
                0,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
