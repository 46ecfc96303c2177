/*
 * Click callback that updates a shared Boolean state, chosen by an action code and a captured
 * flag.
 */
package app.solveren.android.updater.ui

import androidx.compose.runtime.MutableState

class UpdateScreenToggle(
    private val canToggleTo: Boolean,
    private val flag: MutableState<Boolean>,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Code 0 flips the state only when canToggleTo is false; other codes set it to true only
        // when canToggleTo is true and never set it to false.
        when (action) {
            0 -> {
                if (!canToggleTo) {
                    flag.value = !flag.value
                }
            }
            else -> {
                if (canToggleTo) {
                    flag.value = true
                }
            }
        }
    }
}
