/*
 * Shows a dialog announcing a newer app version and lets the user cancel or follow links. Two
 * snapshot flags drive it: show sets isActive, and onDismiss sets isCancelled, clears isActive and
 * records the cancellation in the "settings" shared preferences. Render returns early once
 * isCancelled is true, so after a dismissal a later show call draws nothing unless something
 * outside this object resets isCancelled. The headline joins a string resource with the name of
 * the newer version reported by the update checker.
 */
package app.solveren.android.updater.ui

import android.content.Context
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.utils.preferences
import app.it.eltavan.rimusic.utils.rememberPreference
import app.solveren.android.Dependencies
import com.nevar.nzik.R

object NewUpdateAvailableDialog {
    /**
     * Unlike isActive, this is writable from outside; while it is true, Render draws nothing
     * whatever isActive holds.
     */
    var isCancelled by mutableStateOf(false)

    var isActive by mutableStateOf(false)
        private set

    /**
     * In-memory flags change at once, while apply() writes the "updateCancelled" preference in the
     * background rather than blocking the caller.
     */
    fun onDismiss(){
        isCancelled = true
        isActive = false
        Dependencies.appContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putBoolean("updateCancelled", true).apply()
    }

    fun show() {
        isActive = true
    }

    @Composable
    fun Render(
        onConfirm: () -> Unit,
    ) {
        // Checked before isActive, so cancellation wins: with both flags true, nothing renders.
        if (isCancelled) {
            return
        }

        if (isActive) {
            val uriHandler = LocalUriHandler.current
            val context = LocalContext.current
            val preferences = context.preferences
            val colorPaletteMode by preferences.rememberPreference(
                "colorPaletteMode",
                ColorPaletteMode.System
            )



            // A back press or an outside tap goes through the same onDismiss as the Cancel button,
            // so every way of closing persists the cancelled flag.
            Dialog(onDismissRequest = NewUpdateAvailableDialog::onDismiss) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(300)) +
                                scaleIn(animationSpec = tween(300), initialScale = 0.9f)
                    ) {
                        // If getNewerVersion() returns null, the safe call yields null and the
                        // template prints the word "null" after the resource text.
                        RoundedBox(
                            colorPaletteMode = colorPaletteMode,
                            textColor = colorPalette().text,
                            text = "${Dependencies.appContext().getString(R.string.new_version_available)} ${Dependencies.getUpdateChecker().getNewerVersion()?.name}",
                            primaryButtonText = "Update",
                            primaryOnClick = { },
                            secondaryButtonText = "Cancel",
                            secondaryOnClick = { onDismiss() }
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // This box takes 700 ms against 300 for the first, so it finishes appearing
                    // 400 ms after the upper box.
                    AnimatedVisibility(
                        visible = true,
                        enter = fadeIn(animationSpec = tween(700)) +
                                scaleIn(animationSpec = tween(700), initialScale = 0.9f)
                    ) {
                        // Its primary button is the only control here that calls onConfirm;
                        // neither flag is changed by that click.
                        RoundedBox(
                            colorPaletteMode = colorPaletteMode,
                            textColor = colorPalette().text,
                            text = "View GitHub",
                            primaryButtonText = "Release",
                            primaryOnClick = { onConfirm() },
                            secondaryButtonText = "Release by Example Dev",
                            secondaryOnClick = { }
                        )
                    }

                }
            }
        }
    }
}
