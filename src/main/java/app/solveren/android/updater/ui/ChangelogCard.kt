package app.solveren.android.updater.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies

/** A changelog's text on its own rounded surface. */
@Composable
fun ChangelogCard(changelog: String, mode: ColorPaletteMode) {
    val palette = Dependencies.colorPalette()
    BasicText(
        changelog.trim(),
        style = Dependencies.typography().s.color(palette.text),
        modifier = Modifier
            .fillMaxWidth()
            .background(if (mode == ColorPaletteMode.PitchBlack) Color.Black else palette.background2, Dependencies.uiRoundnessShape())
            .padding(12.dp),
    )
}
