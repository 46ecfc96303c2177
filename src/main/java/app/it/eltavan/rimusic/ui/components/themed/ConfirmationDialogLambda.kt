package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the dialog arguments so the dialog can be built later. invoke passes them to
 * ConfirmationDialog by position, in that function's order.
 */
internal class ConfirmationDialogLambda
    (
    private val text: String,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val confirmLabel: String,
    private val dismissLabel: String,
    private val onExtra: () -> Unit,
    private val enabled: Boolean
    ) {
        @Composable
        operator fun invoke(): Unit = ConfirmationDialog(
        text,
        onDismiss,
        onConfirm,
        modifier,
        dismissLabel,
        confirmLabel,
        onExtra,
        enabled
        )
    }
