/*
 * Shows a confirmation dialog: the platform Dialog hosts a box drawn in the palette's first
 * background colour and the shared rounded shape, and ConfirmationOrLibraryCardContent fills it
 * with the text and two buttons. When enabled is false, the confirm slot gets an empty action, so
 * the button still shows but only onDismiss follows.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/**
 * Asks before an action: confirm runs [onConfirm] (only while [enabled]) and then [onDismiss];
 * cancel runs [onDismiss] and then [onCancel].
 */
@Composable
fun ConfirmationDialog(
    text: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    cancelText: String = stringResource(R.string.cancel),
    confirmText: String = stringResource(R.string.confirm),
    onCancel: () -> Unit = {},
    enabled: Boolean = true,
) {
    val colorPalette = Dependencies.colorPalette()
    // Back press or a tap outside calls onDismiss directly, so onCancel does not run on that path.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier comes before the background, so any padding it adds lies outside
        // the coloured shape.
        Box(modifier.background(colorPalette.background1, Dependencies.uiRoundnessShape())) {
            // The card content is returned as a function over this BoxScope and is applied to it
            // at once.
            ConfirmationOrLibraryCardContent(
                colorPalette,
                text,
                ClickThenCallback(onDismiss, { onCancel() }, null, 0),
                if (enabled) onConfirm else ({}),
                onDismiss,
                cancelText,
                confirmText,
            ).invoke(this)
        }
    }
}
