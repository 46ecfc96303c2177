/*
 * Draws a rounded card in the background1 color. It holds a row with an icon and a bold title,
 * followed by the caller's content, with 12 dp between items.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.utils.bold
import app.solveren.android.Dependencies

/** A card of settings under a title with its icon. */
@Composable
fun SettingsSectionCard(title: String, iconRes: Int, content: @Composable () -> Unit) {
    val colorPalette = Dependencies.colorPalette()
    // The padding is applied twice around the background. The first 16 dp is margin outside the
    // card, and the second is space inside it between the edge and the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(colorPalette.background1, Dependencies.uiRoundnessShape())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The icon has no content description. The accent tint replaces the drawable's own
            // colors.
            Image(painterResource(iconRes), null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(colorPalette.accent))
            BasicText(title, style = Dependencies.typography().m.bold)
        }
        // The content goes straight into this column, so its items get the same 12 dp spacing as
        // the title row.
        content()
    }
}
