/*
 * Measures and places a slider's two children, a thumb and a track found by layoutId, laid out
 * horizontally or vertically according to state.orientation. The thumb is measured with the
 * incoming constraints. The track is measured with those constraints reduced by the thumb's size
 * along the main axis, leaving half a thumb of room at each end. The total size is written to
 * state.totalWidth and totalHeight, then the track is placed, followed by the thumb at
 * state.coercedValueAsFraction along it.
 */
package androidx.compose.material3

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.fastFirst

import kotlin.math.roundToInt

/**
 * mutableState is accepted but never stored or read.
 */
class `SliderKt$SliderImpl$3$1`(val state: SliderState, mutableState: MutableState<Boolean>): MeasurePolicy {
    
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        
        // Measure the thumb first; the track gets the remaining space
        var sliderStartPosition = IntOffset.Zero
        var sliderEndPosition = IntOffset.Zero
        val tickFractions= state.tickFractions
        val isVertical =state.orientation == Orientation.Vertical
        // fastFirst returns the first child with the matching layoutId and fails if none exists,
        // so both a THUMB and a TRACK child are required.
        val thumbPlaceable = measurables.fastFirst { it.layoutId == SliderComponents.THUMB }.measure(constraints)
        val trackPlaceable =measurables.fastFirst { it.layoutId == SliderComponents.TRACK }.let {
            if (isVertical) {
                // offset reduces the height bounds by the thumb height, so a max height of 300
                // with a 20 px thumb leaves the track at most 280. minWidth 0 lets the track be
                // narrower than the thumb.
                val vTrackConstraints = constraints.offset(vertical = -thumbPlaceable.height)
                it.measure (
                    vTrackConstraints.copy(
                        minWidth = 0,
                    )
                )
            }
            else
                {
                    val hTrackConstraints = constraints.offset(horizontal = -thumbPlaceable.width)
                    it.measure (
                        hTrackConstraints.copy(
                            minHeight = 0,
                        )
                    )
                }
        }
        var sliderWidth: Int = 0
        var sliderHeight =0
        var sliderRight = 0
        var sliderTop = 0
        val sliderCoercedValueAsFraction = state.coercedValueAsFraction
        val isAtEdgeTick = sliderCoercedValueAsFraction == tickFractions.firstOrNull() ||
                sliderCoercedValueAsFraction == tickFractions.lastOrNull()
        trackPlaceable[CornerSizeAlignmentLine]

        if (isVertical) {
            // Vertical layout: the width is the wider child, and the height is track plus thumb.
            // The track is centred across and starts half a thumb down. With track 280, thumb 20
            // and fraction 0.5, the thumb top is 140 + 10 - 10 = 140.
            sliderWidth = (maxOf(trackPlaceable.width, thumbPlaceable.width))
            sliderHeight = (trackPlaceable.height + thumbPlaceable.height)
            sliderRight = ((sliderWidth - trackPlaceable.width) / 2)
            sliderTop = ((thumbPlaceable.height / 2))
            sliderStartPosition = IntOffset(sliderRight, sliderTop)
            sliderEndPosition = IntOffset(
                ((sliderWidth - thumbPlaceable.width) / 2),
                (((trackPlaceable.height * sliderCoercedValueAsFraction).roundToInt()) +
                        sliderTop) -
                        (thumbPlaceable.height / 2)
            )
        } else {
            // Horizontal layout mirrors the vertical one. With track width 280, thumb 20 and
            // fraction 0.25, the thumb x is 70 + 10 - 10 = 70, putting its centre at the track
            // start 10 plus 70.
            sliderWidth = (trackPlaceable.width + thumbPlaceable.width)
            sliderHeight = (maxOf(trackPlaceable.height, thumbPlaceable.height))
            sliderRight = ((thumbPlaceable.width / 2))
            sliderTop = ((sliderHeight - trackPlaceable.height) / 2)
            sliderEndPosition = IntOffset(
                ((trackPlaceable.width * sliderCoercedValueAsFraction).roundToInt() +
                        sliderRight) -
                        (thumbPlaceable.width / 2),
                ((sliderHeight - thumbPlaceable.height) / 2)
            )
            sliderStartPosition = IntOffset(sliderRight, sliderTop)
        }
        
        // Store the measured slider size in the state
        state.totalWidth = sliderWidth
        state.totalHeight= sliderHeight

        // The track is placed before the thumb, so the thumb draws over it.
        return layout(sliderWidth, sliderHeight) {
            trackPlaceable.place(sliderStartPosition)
            thumbPlaceable.place(sliderEndPosition)
        }
    }
}
