/*
 * Focus-change callback for the query field that acts only when focus is lost. It hides the
 * software keyboard if a controller exists and, if the query is blank but not null, sets the query
 * to null and queryError to false. Both classId branches behave identically.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

// On focus loss: hides the keyboard and resets a blank query
class PodcastQueryFocusAction(
    private val softwareKeyboardController: SoftwareKeyboardController?,
    private val query: MutableState<String?>,
    private val queryError: MutableState<Boolean>,
    private val classId: Int
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        when (classId) {
            0 -> {
                if (!focusState.hasFocus) {
                    if (softwareKeyboardController != null) {
                        softwareKeyboardController.hide()
                    }
                    val value = query.value
                    // A null query is left alone and queryError keeps its value. Example: "  "
                    // becomes null and clears queryError. If PodcastQueryDoneAction is attached to
                    // the same field, its "" turns into null here once clearFocus removes focus.
                    if (value != null && value.isBlank()) {
                        query.value = null
                        queryError.value = false
                    }
                }
            }
            else -> {
                if (!focusState.hasFocus) {
                    if (softwareKeyboardController != null) {
                        softwareKeyboardController.hide()
                    }
                    val value = query.value
                    if (value != null && value.isBlank()) {
                        query.value = null
                        queryError.value = false
                    }
                }
            }
        }
    }
}
