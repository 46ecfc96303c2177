/*
 * Performs one read or write on a single shared MutableState<Any?>, chosen by classId, and returns
 * the value read or Unit. The value's type depends on the branch: Lyrics for 0, FilterBy for the
 * filter setters, Boolean for toggles and resets, List for size reads and QueueLoopType for 22. A
 * cast on a value of another type throws ClassCastException. Lyrics.kt builds it with classId 0
 * around its lyrics holder and gives it to the edit dialog.
 */
package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.it.eltavan.rimusic.enums.FilterBy
import app.it.eltavan.rimusic.enums.QueueLoopType
import app.it.eltavan.rimusic.models.Lyrics

class LyricsStateAction(mutableState: MutableState<Any?>, classId: Int) : Function0<Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val classId: Int = classId

    @JvmField
    val state: MutableState<Any?> = mutableState

    override fun invoke(): Any? {
        when (classId) {
            // Returns null while nothing is loaded, because the nullable cast lets null through.
            0 -> return state.value as Lyrics?
            1 -> {
                state.value = FilterBy.YoutubeLibrary
                return Unit
            }
            2 -> {
                state.value = FilterBy.Local
                return Unit
            }
            // Branches 3 and 7 leave the state as it is and return a new MutableState holding the
            // negation: true gives a new state holding false. A null value makes the non-null
            // Boolean cast throw.
            3 -> return mutableStateOf(!(state.value as Boolean))
            4 -> {
                state.value = FilterBy.All
                return Unit
            }
            5 -> {
                state.value = FilterBy.YoutubeLibrary
                return Unit
            }
            6 -> {
                state.value = FilterBy.Local
                return Unit
            }
            7 -> return mutableStateOf(!(state.value as Boolean))
            8 -> {
                // Branches 8, 11, 21 and 25 invert the Boolean in place, so two calls restore the
                // original value.
                state.value = !(state.value as Boolean)
                return Unit
            }
            9 -> {
                state.value = false
                return Unit
            }
            10 -> {
                state.value = false
                return Unit
            }
            11 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            // Branches 12 and 13 return the list's size boxed as Any?; a three-item list gives 3.
            12 -> return (state.value as List<*>).size
            13 -> return (state.value as List<*>).size
            14 -> {
                state.value = false
                return Unit
            }
            15 -> {
                state.value = false
                return Unit
            }
            16 -> {
                state.value = false
                return Unit
            }
            17 -> {
                state.value = false
                return Unit
            }
            18 -> {
                state.value = false
                return Unit
            }
            19 -> {
                state.value = false
                return Unit
            }
            20 -> {
                state.value = false
                return Unit
            }
            21 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            22 -> {
                // Replaces the loop type with whatever its next() returns, so repeated calls step
                // through the types.
                state.value = (state.value as QueueLoopType).next()
                return Unit
            }
            23 -> {
                state.value = false
                return Unit
            }
            24 -> {
                state.value = false
                return Unit
            }
            25 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            26 -> {
                // Branches 26 and 28 set true. Branches 9, 10, 14 to 20, 23, 24 and 27 set false.
                state.value = true
                return Unit
            }
            27 -> {
                state.value = false
                return Unit
            }
            28 -> {
                state.value = true
                return Unit
            }
            else -> {
                // Any classId above 28, or any negative one, also writes false.
                state.value = false
                return Unit
            }
        }
    }
}
