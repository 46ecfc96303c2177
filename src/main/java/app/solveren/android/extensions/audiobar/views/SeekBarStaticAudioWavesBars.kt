/*
 * Draws a static waveform seek bar by splitting the amplitude list into 150 equal windows and
 * drawing one rounded bar per window. Each bar's height follows the largest value in its window
 * relative to the global peak, scaled by amplitudeScale. Bars at or before the progress fraction
 * use playedColor and the rest use unplayedColor. An optional full-height thumb is drawn at the
 * progress position.
 */
package app.solveren.android.extensions.audiobar.views

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SeekBarStaticAudioWavesBars(
    private val amplitudes: List<Int>,
    private val progress: Float,
    private val playedColor: Color,
    private val unplayedColor: Color,
    private val hideThumb: Boolean,
    private val amplitudeScale: androidx.compose.runtime.State<Float>,
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(
        drawScope: androidx.compose.ui.graphics.drawscope.DrawScope
    ) {
            val width = drawScope.size.width
            val height = drawScope.size.height
            if (width <= 0f || height <= 0f) return
            // Un fichier silencieux (peak 0) ne doit pas provoquer de division
            // par zéro -> pic borné à 1.
            val peak = amplitudes.maxOrNull()?.toFloat()?.coerceAtLeast(1f) ?: 1f
            val barCount = 150
            // Bars take 150/225 of the width, which leaves a third for the 149 gaps; for example,
            // a width of 450 gives 2 px bars and gaps of (450 - 300) / 149 ≈ 1.01 px.
            val barWidthPx = width / 225f
            val gapPx = (width - barCount * barWidthPx) / 149f
            // The window size can be fractional. With 300 amplitudes it is 2, so bar i covers
            // indices 2i and 2i+1. With fewer than 150 amplitudes some windows round to start ==
            // end, and the else branch then reuses the single value at start.
            val windowSize = amplitudes.size / barCount.toFloat()
            for (i in 0 until barCount) {
                val start = (i * windowSize).toInt().coerceIn(0, amplitudes.size - 1)
                val end = ((i + 1) * windowSize).toInt().coerceIn(0, amplitudes.size)
                var v = 0
                if (start < end) {
                    for (idx in start until end) if (amplitudes[idx] > v) v = amplitudes[idx]
                } else v = amplitudes[start]
                // Amplitude normalisée bornée à [0.1, 1], moins la hauteur minimale.
                val norm = (v / peak).coerceIn(0.1f, 1f) - 0.05f
                // norm lies in [0.05, 0.95], so with a scale of 1 the bar heights run from 10% to
                // 100% of the height. For example, v/peak = 0.5 gives norm 0.45 and a bar of 0.5 ×
                // height, centred vertically by y.
                val barHeightPx = (0.05f + norm * amplitudeScale.value) * height
                val x = i * (barWidthPx + gapPx)
                val y = (height - barHeightPx) / 2f
                val color =
                    if (i.toFloat() / barCount <= progress) playedColor
                    else unplayedColor
                drawScope.drawRoundRect(
                    color = color,
                    topLeft = Offset(x, y),
                    size = androidx.compose.ui.geometry.Size(barWidthPx, barHeightPx),
                    cornerRadius =
                        androidx.compose.ui.geometry.CornerRadius(
                            barWidthPx / 2
                        ),
                )
            }
            if (!hideThumb) {
                // Curseur de 2dp, borné pour rester dans les limites du dessin.
                val thumbW = with(drawScope) { 2.dp.toPx() }
                val thumbX =
                    (progress * width - thumbW / 2)
                        .coerceIn(0f, (width - thumbW).coerceAtLeast(0f))
                drawScope.drawRoundRect(
                    color = playedColor,
                    topLeft = Offset(thumbX, 0f),
                    size = androidx.compose.ui.geometry.Size(thumbW, height),
                    cornerRadius =
                        androidx.compose.ui.geometry.CornerRadius(thumbW / 2),
                )
            }
    }
}
