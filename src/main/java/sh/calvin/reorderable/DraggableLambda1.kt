/*
 * Packs four one-argument callbacks for a draggable element into one class: classId picks the
 * body, and the four untyped fields are cast back to what that body needs. The secondary
 * constructor fixes classId 3, the drag-start handler. The other bodies build a disposal object,
 * style a graphics layer, or pick a transform origin for an enter or exit state.
 */
package sh.calvin.reorderable

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransitionImpl
import androidx.compose.animation.ExitTransitionImpl
import androidx.compose.animation.SharedMutableTransformState
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several one-argument lambdas share this class; classId selects which body runs.
class `DraggableKt$draggable$3$1$1`(
  private val onDragStopped: Any?,
  private val dragStartedDelegate: Any?,
  private val dragInteractionStartDelegate: Any?,
  private val coroutineScope: Any?,
  private val classId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
  /**
   * Reorders its arguments: onDragStarted lands in the field named onDragStopped, which is where
   * the else branch reads the callback.
   */
  constructor(
    onDragStarted: (Offset) -> Unit,
    dragStarted: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    dragInteractionStart: MutableState<DragInteraction.Start?>,
  ) : this(onDragStarted, dragStarted, dragInteractionStart, coroutineScope, 3)

  override operator fun invoke(p1: Any?): Any? {
    val unit = Unit
    // Any classId other than 0, 1 or 2 runs the else branch, the drag-start body.
    when (classId) {
      0 -> {
        // Returns a new object built from the four captured values, not Unit; a field holding
        // another type throws ClassCastException here.
        return `DraggableKt$draggable$3$1$1$invoke$$inlined$onDispose$1`(
          (onDragStopped as () -> Unit),
          (dragStartedDelegate as MutableState<Boolean>),
          (dragInteractionStartDelegate as MutableState<DragInteraction.Start?>),
          (coroutineScope as CoroutineScope),
        )
      }

      1 -> {
        val graphicsLayerScope = p1 as ReusableGraphicsLayerScope
        val state = onDragStopped as SharedMutableTransformState
        val alpha = dragStartedDelegate as State<Float>?
        val scale = dragInteractionStartDelegate as State<Float>?
        val transformOrigin = coroutineScope as State<TransformOrigin>?
        val transformScope = state.transformScope
        // The animated alpha (1 when absent) is multiplied by the scope's alpha only while a
        // mutation touches alpha, so 0.5 and 0.4 give 0.2.
        val alphaTarget = (alpha?.value ?: 1.0f) *
          (if (state.isMutating && transformScope.isAlphaMutated) transformScope.alpha else 1.0f)
        if (state.isMutating) {
          // The stored alpha changes only while mutating; otherwise the last recorded value stays.
          state.lastAlpha = alphaTarget
        }
        graphicsLayerScope.alpha = alphaTarget
        val scale1 = scale?.value ?: 1.0f
        val isScaleMutated = state.isMutating && transformScope.isScaleMutated
        val scaleTarget = scale1 * (if (isScaleMutated) transformScope.scale else 1.0f)
        if (state.isMutating) {
          state.lastScale = scaleTarget
          if (isScaleMutated) {
            // The tracker is created on the first mutated-scale frame and reused, so samples build
            // one history.
            if (state.scaleVelocityTracker == null) {
              state.scaleVelocityTracker = VelocityTracker1D(false)
            }

            state.scaleVelocityTracker?.addDataPoint(
              scaleTarget,
              state.startTime.elapsedNow().inWholeMilliseconds,
            )
          }
        }
        graphicsLayerScope.scaleX = scaleTarget
        graphicsLayerScope.scaleY = scaleTarget
        // As with alpha and scale, a mutated origin replaces the animated one, and Center is used
        // when neither exists.
        var transformOriginValue = transformOrigin?.value ?: TransformOrigin.Center
        if (state.isMutating && transformScope.isTransformOriginMutated) {
          transformOriginValue = transformScope.transformOrigin
        }
        if (state.isMutating) {
          state.lastTransformOrigin = transformOriginValue
        }
        graphicsLayerScope.transformOrigin = transformOriginValue
        return unit
      }

      2 -> {
        val exit = dragInteractionStartDelegate as ExitTransitionImpl
        val transformOrigin: TransformOrigin? = when (p1 as EnterExitState) {
          // Before entering, the enter transition's scale origin wins and the exit's is the
          // fallback.
          EnterExitState.PreEnter ->
            (dragStartedDelegate as EnterTransitionImpl).data.scale?.transformOrigin
              ?: exit.data.scale?.transformOrigin
          // Visible uses the captured origin; PostExit tries the exit scale origin, then the
          // origin last recorded by the shared state.
          EnterExitState.Visible ->
            onDragStopped as TransformOrigin?
          EnterExitState.PostExit ->
            exit.data.scale?.transformOrigin
              ?: (coroutineScope as SharedMutableTransformState).lastTransformOrigin
        }
        return transformOrigin ?: TransformOrigin.Center
      }

      else -> {
        // Both states are updated before the press position reaches the callback, so reads inside
        // it see the drag as started.
        val pressPosition = p1 as Offset
        (dragStartedDelegate as MutableState<Boolean>)
          .value = true
        // The launched coroutine does not block, so the code after it runs at once.
        val dragInteractionStart = DragInteraction.Start()
        (coroutineScope as CoroutineScope)
          .launch(
            block = `DraggableKt$draggable$3$1$1$1$1$1`(dragInteractionStart, null, 1)
              as suspend CoroutineScope.() -> Unit,
          )
        (dragInteractionStartDelegate as MutableState<DragInteraction.Start?>)
          .value = dragInteractionStart
        (onDragStopped as (Offset) -> Unit)
          .invoke(pressPosition)
        return unit
      }
    }
  }
}
