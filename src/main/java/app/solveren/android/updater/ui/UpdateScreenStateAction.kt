package app.solveren.android.updater.ui

import androidx.compose.runtime.MutableState
import app.it.eltavan.rimusic.enums.CheckUpdateState
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.updater.services.Updater
import com.nevar.nzik.R

/**
 * Callbacks of the update screen that read or change a single [state], selected by [kind].
 */
class UpdateScreenStateAction(
    private val state: MutableState<Any?>,private val kind: Int
) : () -> Any? {
    /**
     * Every branch returns Unit except kinds 3 to 6, which return the held list, so only callers
     * of those kinds use the result.
     */
    override fun invoke(): Any? {
        val checkUpdateState = CheckUpdateState.Disabled
        val emptyList: List<Any?> = emptyList()
        val unit = Unit
        val state1 = state
        when (kind) {
            13 -> {
                CheckForUpdateDialog.onDismiss()
                // The stored value is passed on as a nullable Boolean, so null reaches
                // checkForUpdate unchanged, but a non-Boolean value throws here.
                Updater.checkForUpdate(state1.value as Boolean?)
                return unit
            }

            17 -> {
                // This cast is non-null, so kind 17 throws unless a Boolean is already stored.
                state1.value = !(state1.value as Boolean)
                return unit
            }

            9 -> {
                val value = state1.value as (() -> Unit)?
                value?.invoke()
                return unit
            }

            10 -> {
                state1.value = false
                return unit
            }

            7 -> {
                state1.value = false
                return unit
            }

            2 -> {
                state1.value = false
                return unit
            }

            8 -> {
                state1.value = false
                return unit
            }

            1 -> {
                state1.value = false
                return unit
            }

            12 -> {
                state1.value = checkUpdateState
                CheckForUpdateDialog.onDismiss()
                return unit
            }

            14 -> {
                state1.value = true
                return unit
            }

            15 -> {
                state1.value = false
                return unit
            }

            11 -> {
                // Any Number is accepted, so a stored Long 4 becomes the Int 5. toInt truncates
                // values outside the Int range.
                val intValue = (state1.value as Number).toInt()
                state1.value = intValue + 1
                return unit
            }

            0 -> {
                Toaster.i(R.string.checking_for_updates)
                Updater.checkForUpdate(true, state1.value as Boolean?, false)
                return unit
            }

            16 -> {
                // Cycles to the next update-check mode; the last one wraps back to Disabled.
                var next = checkUpdateState
                // The cycle follows the declaration order of CheckUpdateState, so reordering its
                // entries changes the cycle. An ordinal above 2 throws.
                when ((state1.value as CheckUpdateState).ordinal) {
                    0 -> next = CheckUpdateState.Ask
                    1 -> next = CheckUpdateState.Enabled
                    2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                state1.value = next
                return unit
            }

            3,4,5,6 -> {
                // A null value yields the shared empty list, never null.
                val value = state1.value as List<*>?
                return value ?: emptyList
            }

            else -> {
                // Unknown kinds clear the flag, like kinds 1, 2, 7, 8, 10 and 15.
                state1.value = false
                return unit
            }

        }
    }
}
