/*
 * Wraps one MutableState in a parameterless action picked by classId. Most ids write a fixed true
 * or false and return Unit, and three flip a Boolean. The rest read the value back as an Int,
 * Boolean or List, or wrap the state in a PlaybackStateListener.
 */
package app.solveren.android

import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.utils.PlaybackStateListener

class MainActivityStateAction(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                state.value = false
                Unit
            }

            1 -> { state.value = false }
            2 -> { state.value = true }
            3 -> { state.value = true }
            4 -> { state.value = true }
            5 -> { state.value = true }
            6 -> { state.value = false }
            7 -> { state.value = true }
            8 -> { state.value = false }
            9 -> { state.value = true }
            10 -> { state.value = false }
            11 -> { state.value = false }
            12 -> { state.value = false }
            13 -> { state.value = true }
            14 -> { state.value = true }
            15 -> PlaybackStateListener(state)
            // Any Number is accepted and truncated, so a stored 2.7f reads as 2; null or a
            // non-number throws.
            16 -> (state.value as Number).toInt()
            17 -> (state.value as Number).toInt()
            18 -> state.value as Boolean
            19 -> state.value as Boolean
            // Throws if the state holds null or a non-Boolean; otherwise true becomes false and
            // false becomes true.
            20 -> { state.value = !(state.value as Boolean) }
            21 -> { state.value = !(state.value as Boolean) }
            22 -> { state.value = !(state.value as Boolean) }
            23 -> { state.value = true }
            24 -> { state.value = true }
            25 -> { state.value = true }
            26 -> {
                state.value = true
                Unit
            }

            27 -> {
                state.value = false
                Unit
            }

            // Null reads as an empty list and a non-list throws; id 28, any id above it and any
            // negative id all land here.
            28 -> state.value as List<*>? ?: emptyList<Any?>()
            else -> state.value as List<*>? ?: emptyList<Any?>()
        }
}
