/*
 * Wraps a call to SeekBarStaticAudioWaves in a (Composer, Int) lambda that holds every argument,
 * in the shape Compose uses for recomposition lambdas. The suppression gives access to the
 * internal updateChangedFlags. The incoming Int is ignored, and the stored changedFlags with the
 * lowest bit set are passed through updateChangedFlags instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.solveren.android.extensions.audiobar.views

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.it.eltavan.rimusic.models.ui.UiMedia

internal class SeekBarStaticAudioWavesContentLambda(
    private val modifier: Modifier,
    private val media: UiMedia?,
    private val playedColor: Color,
    private val unplayedColor: Color,
    private val hideThumb: Boolean,
    private val onSeek: (Float) -> Unit,
    private val onSeekStart: () -> Unit,
    private val onSeekEnd: () -> Unit,
    private val duration: Long,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        SeekBarStaticAudioWaves(
            modifier,
            media,
            playedColor,
            unplayedColor,
            hideThumb,
            onSeek,
            onSeekStart,
            onSeekEnd,
            duration,
            composer,
            updateChangedFlags(changedFlags or 0b0001),
        )
    }
}
