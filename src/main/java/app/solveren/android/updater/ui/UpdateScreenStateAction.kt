/*
 * Maps each kind code to one action on a single MutableState, so one class can serve as many
 * different update-screen callbacks. The caller must pass a state whose value type fits the kind,
 * because each branch casts state.value without checking; a wrong type, or null where a non-null
 * cast is made, throws. Kinds 3 to 6 return a list, and every other kind returns Unit.
 */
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
    override fun invoke(): Any? {
        when (kind) {
            // Dismisses the dialog before starting the check and passes the held Boolean, which
            // may be null.
            13 -> {
                CheckForUpdateDialog.onDismiss()
                Updater.checkForUpdate(state.value as Boolean?)
                return Unit
            }

            17 -> {
                // Flips the held Boolean; a null value throws instead of toggling.
                state.value = !(state.value as Boolean)
                return Unit
            }

            9 -> {
                // Treats the state as an optional callback; a null value does nothing.
                val value = state.value as (() -> Unit)?
                value?.invoke()
                return Unit
            }

            // Kinds 10, 7, 2, 8, 1 and 15, and any kind not matched above, only set the state to
            // false.
            10 -> {
                state.value = false
                return Unit
            }

            7 -> {
                state.value = false
                return Unit
            }

            2 -> {
                state.value = false
                return Unit
            }

            8 -> {
                state.value = false
                return Unit
            }

            1 -> {
                state.value = false
                return Unit
            }

            12 -> {
                // Saves Disabled first, then dismisses the dialog.
                state.value = CheckUpdateState.Disabled
                CheckForUpdateDialog.onDismiss()
                return Unit
            }

            14 -> {
                state.value = true
                return Unit
            }

            15 -> {
                state.value = false
                return Unit
            }

            11 -> {
                // Reads the value through Number, so any numeric type works; a held 4L becomes the
                // Int 5.
                val intValue = (state.value as Number).toInt()
                state.value = intValue + 1
                return Unit
            }

            0 -> {
                // Shows the toast, then calls the three-argument checkForUpdate with true, the
                // held Boolean or null, and false.
                Toaster.i(R.string.checking_for_updates)
                Updater.checkForUpdate(true, state.value as Boolean?, false)
                return Unit
            }

            16 -> {
                // Cycles to the next update-check mode; the last one wraps back to Disabled.
                var next = CheckUpdateState.Disabled
                // Ordinal 0 gives Ask, 1 gives Enabled, 2 keeps the preset Disabled, and any other
                // ordinal throws.
                when ((state.value as CheckUpdateState).ordinal) {
                    0 -> next = CheckUpdateState.Ask
                    1 -> next = CheckUpdateState.Enabled
                    2 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                state.value = next
                return Unit
            }

            3,4,5,6 -> {
                // Returns the held list itself, or a new empty list when it is null; the state is
                // left unchanged for all four kinds.
                val value = state.value as List<*>?
                return value ?: emptyList<Any?>()
            }

            else -> {
                state.value = false
                return Unit
            }

        }
    }
}
