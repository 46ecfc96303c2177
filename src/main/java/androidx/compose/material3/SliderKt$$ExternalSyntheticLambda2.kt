/*
 * Turns one argument into a slider state action chosen by classId: apply a new value, record the
 * thumb's measured size, clamp and commit a value while reporting whether it changed, or finish a
 * gesture with a zero delta.
 */
package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

// Single-argument slider callback; classId selects the action
class `SliderKt$$ExternalSyntheticLambda2`(private val state: SliderState, private val classId: Int): Function1<Any?, Any?> {
    
    /**
     * Always selects classId 1, the size recorder; density and mutableState are accepted but not
     * stored.
     */
    constructor(density: Density, state: SliderState, mutableState: MutableState<*>) : this(state, 1)
    
    override operator fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val it = p1 as Float
                val onValueChange1 = state.onValueChange
                // A registered onValueChange takes precedence, and state.value is written directly
                // only when none is set.
                if (onValueChange1 != null) onValueChange1(it) else state.value = it
            }
            1 -> {
                val size = p1 as IntSize
                state.thumbWidth = size.width
                state.thumbHeight = size.height
            }
            2 -> {
                val it = p1 as Float
                val valueRange = state.valueRange
                // Clamps into valueRange, so with range 0..10 an input of 12.5 becomes 10.
                val coercedValue = it.coerceIn(valueRange.start, valueRange.endInclusive)
                // Reports whether the value was changed
                return if (coercedValue == state.value) {
                    false
                } else {
                    if (coercedValue != state.value) {
                        val onValueChange1 = state.onValueChange
                        if (onValueChange1 != null) onValueChange1(coercedValue) else state.value = coercedValue
                    }
                    // onValueChangeFinished runs only when the clamped value differs from the
                    // current value. The Boolean result returns early, in place of the Unit return
                    // below.
                    state.onValueChangeFinished?.invoke()
                    true
                }
            }
            else -> {
                // A zero delta is dispatched before gestureEndAction runs.
                state.dispatchRawDelta(0f)
                state.gestureEndAction()
            }
        }
        return Unit
    }
}
