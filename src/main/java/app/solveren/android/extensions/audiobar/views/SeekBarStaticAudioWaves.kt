package app.solveren.android.extensions.audiobar.views

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import app.it.eltavan.rimusic.models.ui.UiMedia
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import kotlinx.coroutines.delay

/**
 * The seek bar in the "static audio waves" style: the bars of [media]'s waveform, read from the
 * player's cache, played up to the player's position, with a thumb there unless [hideThumb]. A tap
 * or a drag seeks: [onSeekStart] first, then [onSeek] with each position as a fraction of
 * [duration], then [onSeekEnd] once the finger is up.
 */
@Composable
fun SeekBarStaticAudioWaves(
    modifier: Modifier,
    media: UiMedia?,
    playedColor: Color,
    unplayedColor: Color,
    hideThumb: Boolean,
    onSeek: (Float) -> Unit,
    onSeekStart: () -> Unit,
    onSeekEnd: () -> Unit,
    duration: Long,
) {
    val context = LocalContext.current
    val binder = LocalPlayerServiceBinder.current
    val amplitudes = remember { mutableStateOf<List<Int>?>(null) }
    val isExtracting = remember { mutableStateOf(false) }
    LaunchedEffect(media) { loadAmplitudes(media, context, listOfNotNull(binder?.cache), amplitudes, isExtracting) }
    val amplitudeScale = animateFloatAsState(if (amplitudes.value == null) 0f else 1f, label = "amplitudes")

    // The player's position, read twice a second; while a finger seeks, the position it points at.
    var position by remember { mutableLongStateOf(0L) }
    var seeking by remember { mutableStateOf<Long?>(null) }
    LaunchedEffect(binder, media) {
        while (binder != null) {
            position = binder.player.currentPosition
            delay(500)
        }
    }
    val updatedOnPositionChange = remember { mutableStateOf<((Long) -> Unit)?>(null) }
    val updatedOnPositionChangeFinished = remember { mutableStateOf<(() -> Unit)?>(null) }
    SideEffect {
        updatedOnPositionChange.value = { at ->
            if (seeking == null) onSeekStart()
            seeking = at
            onSeek(at.toFloat() / duration)
        }
        updatedOnPositionChangeFinished.value = {
            position = seeking ?: position
            seeking = null
            onSeekEnd()
        }
    }

    val progress = if (duration > 0) ((seeking ?: position).toFloat() / duration).coerceIn(0f, 1f) else 0f
    Canvas(
        modifier
            .pointerInput(duration, SeekBarStaticAudioWavesPointerHandler(0, duration, updatedOnPositionChange, updatedOnPositionChangeFinished))
            .pointerInput(duration, SeekBarStaticAudioWavesPointerHandler(1, duration, updatedOnPositionChange, updatedOnPositionChangeFinished)),
    ) {
        amplitudes.value?.let { SeekBarStaticAudioWavesBars(it, progress, playedColor, unplayedColor, hideThumb, amplitudeScale)(this) }
    }
}

// The position under x, in ms of the song.
private fun PointerInputScope.positionAt(x: Float, duration: Long): Long =
    if (size.width <= 0) 0L else (x / size.width).coerceIn(0f, 1f).times(duration).toLong()

/** A finger down: the position under it. */
internal fun seekOnPress(scope: PointerInputScope, duration: Long, onPositionChange: MutableState<((Long) -> Unit)?>, position: Offset) {
    onPositionChange.value?.invoke(scope.positionAt(position.x, duration))
}

/** A tap: the position under it, and the seek ends. */
internal fun seekOnTap(
    scope: PointerInputScope,
    duration: Long,
    onPositionChange: MutableState<((Long) -> Unit)?>,
    onPositionChangeFinished: MutableState<(() -> Unit)?>,
    position: Offset,
) {
    onPositionChange.value?.invoke(scope.positionAt(position.x, duration))
    onPositionChangeFinished.value?.invoke()
}

/** A drag starts: the position under the finger; gives where it was grabbed. */
internal fun seekDragStart(
    grabbed: Float,
    scope: PointerInputScope,
    duration: Long,
    onPositionChange: MutableState<((Long) -> Unit)?>,
    position: Offset,
): Float {
    onPositionChange.value?.invoke(scope.positionAt(position.x, duration))
    return position.x
}

/**
 * A drag moves (by [dragAmount] from [grabbed]): the position under the finger; gives the new place.
 * The finger's own position is read, as the first move repeats the part of the touch slop that the
 * drag's start already holds.
 */
internal fun seekHorizontalDrag(
    grabbed: Float,
    scope: PointerInputScope,
    duration: Long,
    onPositionChange: MutableState<((Long) -> Unit)?>,
    change: PointerInputChange,
    dragAmount: Float,
): Float {
    change.consume()
    val x = change.position.x.coerceIn(0f, scope.size.width.toFloat())
    onPositionChange.value?.invoke(scope.positionAt(x, duration))
    return x
}
