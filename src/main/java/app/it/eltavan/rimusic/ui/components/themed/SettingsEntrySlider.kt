/*
 * Shows an integer setting as a slider tinted with the palette's accent, labelled like "Volume:
 * 7". Each drag position reaches onValueChange as an unrounded Float. The thumb and label move
 * only when the caller stores the new value and passes it back as value.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import app.solveren.android.Dependencies

/** A setting's title with its current [value] and a slider over [range]. */
@Composable
fun SettingsEntrySlider(title: String, value: Int, range: ClosedFloatingPointRange<Float>, onValueChange: (Float) -> Unit) {
    val colorPalette = Dependencies.colorPalette()
    Column {
        BasicText("$title: $value", style = Dependencies.typography().s)
        Slider(
            value = value.toFloat(),
            onValueChange = onValueChange,
            valueRange = range,
            colors = SliderDefaults.colors(thumbColor = colorPalette.accent, activeTrackColor = colorPalette.accent),
        )
    }
}
