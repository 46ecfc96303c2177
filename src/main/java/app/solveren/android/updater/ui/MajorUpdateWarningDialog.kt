/*
 * Shows a warning dialog for a major update, drawn as three rounded boxes that fade and scale in
 * one after another. The object holds a single Compose-observed flag: show and hide set it, and
 * Render draws the dialog only while it is true. Because the flag is snapshot state, calling show
 * or hide from anywhere makes a composed Render appear or disappear on the next recomposition.
 * Render never clears the flag itself, so the caller's onDismiss must call hide for the dialog to
 * leave the screen.
 */
package app.solveren.android.updater.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.preferences
import app.it.eltavan.rimusic.utils.rememberPreference

object MajorUpdateWarningDialog {
    /**
     * Compose snapshot state, so any Render that reads it recomposes when it changes; the private
     * setter leaves show and hide as the only writers.
     */
    var isActive by mutableStateOf(false)
        private set

    fun show() {
        isActive = true
    }

    fun hide() {
        isActive = false
    }

    @Composable
    fun Render(
        onDismiss: () -> Unit
    ) {
        // When false, nothing is emitted, so the preference read and the Dialog leave the
        // composition entirely.
        if (isActive) {
            val context = LocalContext.current
            val preferences = context.preferences
            // The palette mode is read once here and passed to the first two boxes;
            // "colorPaletteMode" is the stored key and ColorPaletteMode.System is passed with it.
            val colorPaletteMode by preferences.rememberPreference(
                "colorPaletteMode",
                ColorPaletteMode.System
            )

            // A back press or a tap outside the dialog invokes the caller's onDismiss; the dialog
            // stays up until isActive is cleared.
            Dialog(onDismissRequest = onDismiss) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With visible fixed at true, the enter animation runs once, when the box
                    // first enters composition: a fade plus a scale from 90% to full size over 300
                    // ms.
                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(300)) + scaleIn(animationSpec = tween(300), initialScale = 0.9f)
                    ) {
                        RoundedBox(
                            colorPaletteMode = colorPaletteMode,
                            textColor = colorPalette().text,
                            text = "This is a major update. Some features are not yet available. It is not recommended to do this update at the moment. You will be able to update manually in the future once all features are available.",
                            primaryButtonText = "I understand",
                            primaryOnClick = { },
                            secondaryButtonText = "Cancel",
                            secondaryOnClick = { }
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // This box takes 400 ms against 300 for the first and 500 for the third, so
                    // the three boxes finish appearing 100 ms apart, top to bottom.
                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(400)) +
                                scaleIn(animationSpec = tween(400), initialScale = 0.9f)
                    ) {
                        RoundedBox(
                            colorPaletteMode = colorPaletteMode,
                            textColor = colorPalette().text,
                            text = "What are the new features?",
                            primaryButtonText = "TODO",
                            primaryOnClick = { },
                            secondaryButtonText = "",
                            secondaryOnClick = { }
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(500)) +
                                scaleIn(animationSpec = tween(500), initialScale = 0.9f)
                    ) {
                        // Its primary button is the only control in this dialog that calls
                        // onDismiss.
                        RoundedBox(
                            textColor = colorPalette().text,
                            text = "What is changing for developers",
                            primaryButtonText = "Migrating from RiMusic",
                            primaryOnClick = { onDismiss() },
                            secondaryButtonText = "Internal features",
                            secondaryOnClick = { }
                        )
                    }
                }
            }

        }
    }
}
