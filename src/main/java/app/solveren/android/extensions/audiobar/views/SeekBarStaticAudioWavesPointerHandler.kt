/*
 * Installs the seek bar's pointer input. With kind 0 it turns presses and taps into seeks; any
 * other value tracks horizontal drags. The position callbacks are kept in MutableState holders and
 * read when events arrive, so newer lambdas take effect without restarting the detector. The seek
 * arithmetic itself is in seekOnPress, seekOnTap, seekDragStart and seekHorizontalDrag, which
 * receive this scope and the duration.
 */
package app.solveren.android.extensions.audiobar.views

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SeekBarStaticAudioWavesPointerHandler(
    private val kind: Int,
    private val duration: Long,
    private val updatedOnPositionChange: MutableState<((Long) -> Unit)?>,
    private val updatedOnPositionChangeFinished: MutableState<(() -> Unit)?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val pointerInputScope = this
        // 0 : appui et tap, sinon glissement horizontal.
        when (kind) {
            0 -> {
                // onPress runs on each pointer down, while onTap runs only when the press ends as
                // a tap. Only onTap receives the finished callback, so a press alone reports a
                // position without signalling completion.
                pointerInputScope.detectTapGestures(
                    onPress = { pos ->
                        seekOnPress(
                            pointerInputScope,
                            duration,
                            updatedOnPositionChange,
                            pos,
                        )
                    },
                    onTap = { pos ->
                        seekOnTap(
                            pointerInputScope,
                            duration,
                            updatedOnPositionChange,
                            updatedOnPositionChangeFinished,
                            pos,
                        )
                    },
                )
            }

            else -> {
                // Position partagée entre le début du glissement et ses déplacements.
                var grabbed = 0f
                // grabbed is threaded through the drag. seekDragStart returns its starting value,
                // and each seekHorizontalDrag takes the previous value and returns the next, so
                // the start must run before any move. onDragEnd only signals completion, and a
                // cancelled drag does not reach it because no onDragCancel is supplied.
                pointerInputScope.detectHorizontalDragGestures(
                    onDragStart = { pos ->
                        grabbed =
                            seekDragStart(
                                grabbed,
                                pointerInputScope,
                                duration,
                                updatedOnPositionChange,
                                pos,
                            )
                    },
                    onDragEnd = {
                        updatedOnPositionChangeFinished.value?.invoke()
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        grabbed =
                            seekHorizontalDrag(
                                grabbed,
                                pointerInputScope,
                                duration,
                                updatedOnPositionChange,
                                change,
                                dragAmount,
                            )
                    },
                )
            }
        }
    }
}
