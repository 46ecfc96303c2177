/*
 * Keyboard action for the podcast query field: a null or blank query is replaced by an empty
 * string, then focus is cleared. Both classId branches do the same steps, so classId has no
 * visible effect.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import kotlin.text.isBlank

// Keyboard action: resets a blank query and clears focus
class PodcastQueryDoneAction(
    private val focusManager: FocusManager,
    private val query: MutableState<String?>,
    private val classId: Int
) : Function1<KeyboardActionScope, Unit> {

    override fun invoke(scope: KeyboardActionScope) {
        when (classId) {
            0 -> {
                val value = query.value
                // Example: null and "  " both become "", while " a " is kept exactly as typed,
                // including its spaces.
                if (value == null || value.isBlank()) {
                    query.value = ""
                }
                focusManager.clearFocus()
            }
            else -> {
                val value = query.value
                if (value == null || value.isBlank()) {
                    query.value = ""
                }
                focusManager.clearFocus()
            }
        }
    }
}
