/*
 * Draws a Material 3 button in the caller's container colour, with the app's roundness shape; a
 * click goes straight to onClick.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import app.solveren.android.Dependencies

/** A button for an action on the whole app's data, in [color]. */
@Composable
fun GlobalActionButton(text: String, color: androidx.compose.ui.graphics.Color, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = Dependencies.uiRoundnessShape(),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Dependencies.colorPalette().text),
    ) {
        // BasicText ignores the button's contentColor, so the text colour is set again on the
        // style.
        BasicText(text, style = Dependencies.typography().s.copy(color = Dependencies.colorPalette().text))
    }
}
