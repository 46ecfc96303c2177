/*
 * Writes a fixed result into a Compose MutableState<Boolean> per classId; since the state is
 * observable, each change triggers recomposition of whatever reads it. Only ids 0, 2, 3 and 24
 * flip the current value. Ids 29 and above, and negative ids, clear it through the fallback
 * branch, the same as the explicit false cases.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState

/**
 * Boolean state callback of the settings (their dialogs' shown states); [classId] selects whether the state
 * is toggled, set or cleared.
 */
class BooleanStateAction(
    val state: MutableState<Boolean>,
    val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Toggling reads and then writes the value, so two calls in a row restore the
            // original; the set and clear cases give the same result however often they run.
            0 -> state.value = !state.value
            1 -> state.value = false
            2 -> state.value = !state.value
            3 -> state.value = !state.value
            4 -> state.value = true
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = true
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = true
            13 -> state.value = true
            14 -> state.value = false
            15 -> state.value = true
            16 -> state.value = false
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = true
            21 -> state.value = false
            22 -> state.value = true
            23 -> state.value = false
            24 -> state.value = !state.value
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = true
            else -> state.value = false
        }
    }
}
