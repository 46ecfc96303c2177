package app.solveren.android.updater.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies

/** The palette of the updater's dialogs. */
@Composable
fun colorPalette() = Dependencies.colorPalette()

/** A rounded box of the updater's dialogs: a text over its two buttons (a button without text is left out). */
@Composable
fun RoundedBox(
    colorPaletteMode: ColorPaletteMode = ColorPaletteMode.System,
    textColor: Color,
    text: String,
    primaryButtonText: String,
    primaryOnClick: () -> Unit,
    secondaryButtonText: String,
    secondaryOnClick: () -> Unit,
) {
    val palette = colorPalette()
    val shape = Dependencies.uiRoundnessShape()
    Column(
        Modifier
            .fillMaxWidth()
            .background(if (colorPaletteMode == ColorPaletteMode.PitchBlack) Color.Black else palette.background1, shape)
            .padding(16.dp)
    ) {
        BasicText(text, style = Dependencies.typography().m.color(textColor))
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
            for ((label, background, onClick) in listOf(
                Triple(secondaryButtonText, palette.background2, secondaryOnClick),
                Triple(primaryButtonText, palette.accent, primaryOnClick),
            )) if (label.isNotEmpty()) BasicText(
                label,
                style = Dependencies.typography().s.semiBold.color(if (background == palette.accent) Color.White else textColor),
                modifier = Modifier.clip(shape).background(background).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
    }
}
