/*
 * Shows a modal dialog with a title, a single-line field and cancel and confirm texts. The field's
 * text lives in remembered state seeded from initialValue. The dialog never hides itself: cancel
 * and an outside dismissal call onDismiss, and confirm only calls onConfirm. The caller must
 * therefore clear its own flag, as AlbumModifier and the export file-name dialog do in both
 * callbacks.
 */
package app.solveren.android.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** Asks for a text under [title], starting from [initialValue]; confirm hands the text to [onConfirm]. */
@Composable
fun TextFieldDialog(title: String, initialValue: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val colorPalette = Dependencies.colorPalette()
    val typography = Dependencies.typography()
    // Not keyed on initialValue. A new initial value while the dialog stays composed leaves the
    // typed text alone; it is read again only when the dialog leaves composition and returns.
    var text by remember { mutableStateOf(initialValue) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.background(colorPalette.background1, Dependencies.uiRoundnessShape()).padding(16.dp),
            Arrangement.spacedBy(16.dp),
        ) {
            BasicText(title, style = typography.m.bold)
            BasicTextField(
                text, { text = it },
                Modifier.width(240.dp).background(colorPalette.background2).padding(8.dp),
                textStyle = typography.s, singleLine = true, cursorBrush = SolidColor(colorPalette.accent),
            )
            Row(Modifier.fillMaxWidth(), Arrangement.End) {
                BasicText(stringResource(R.string.cancel), Modifier.clickable(onClick = onDismiss).padding(8.dp), typography.s.color(colorPalette.textSecondary))
                // The text is passed exactly as typed, even when blank or empty. AlbumModifier,
                // for one, drops blank names itself.
                BasicText(stringResource(R.string.confirm), Modifier.clickable { onConfirm(text) }.padding(8.dp), typography.s.color(colorPalette.accent))
            }
        }
    }
}
