/*
 * Holds in Compose state whether a build-transition warning should show and which transition it
 * is, and renders it as a dialog with a title card, a message card and a dismiss button. Callers
 * set isActive and transitionType. Since both are mutableStateOf, changing them recomposes Render.
 * Render never resets either field, so the dialog keeps showing until the caller sets isActive to
 * false or transitionType to null.
 */
package app.solveren.android.updater.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog

import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.rememberPreference

import com.nevar.nzik.R

/**
 * Gerencia estado e renderização do dialog de aviso de transição entre builds stable/beta.
 */
object BuildTransitionWarningDialog {
    /**
     * Both fields must be set before Render draws anything.
     */
    var isActive by mutableStateOf(false)
    var transitionType by mutableStateOf<String?>(null)  // ex.: "stable-to-beta"

    @Composable
    fun Render(onDismiss: () -> Unit) {
        // Returns early, drawing nothing, if the dialog is inactive or no transition type has been
        // set.
        if (!isActive || transitionType == null) return
        // Reads the stored palette-mode preference (default System) and hands it to both cards to
        // choose their background.
        val colorPaletteMode by rememberPreference("colorPaletteMode", ColorPaletteMode.System)
        // Only the exact value stable-to-beta selects the stable-to-beta title and message. Any
        // other non-null value, including an unknown one, falls through to the beta-to-stable
        // texts.
        val titleRes = if (transitionType == "stable-to-beta")
            R.string.stable_to_beta_warning_title
        else
            R.string.beta_to_stable_warning_title
        val messageRes = if (transitionType == "stable-to-beta")
            R.string.stable_to_beta_warning_message
        else
            R.string.beta_to_stable_warning_message

        Dialog(onDismissRequest = onDismiss) {
            Column {
                // visible is fixed at true, so the cards stay shown. The wrapper mainly provides
                // the AnimatedVisibilityScope that both card functions require as their receiver.
                AnimatedVisibility(visible = true) {
                    BuildTransitionWarningCard(
                        colorPaletteMode = colorPaletteMode,
                        titleRes = titleRes
                    )
                }
                AnimatedVisibility(visible = true) {
                    BuildTransitionWarningMessageCard(
                        colorPaletteMode = colorPaletteMode,
                        messageRes = messageRes
                    )
                }
                // The button, a back press and a tap outside the dialog all go through onDismiss,
                // so the caller handles them the same way.
                TextButton(onClick = onDismiss) {
                    BasicText(text = stringResource(R.string.got_it))
                }
            }
        }
    }
}
