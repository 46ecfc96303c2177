/*
 * Draws one full-width text row in the medium style that runs onClick when tapped.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.solveren.android.Dependencies

/** A setting that a tap runs. */
@Composable
fun SettingsEntry(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the 8 dp vertical padding lies inside the tap area.
    BasicText(
        title,
        style = Dependencies.typography().m,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
    )
}
