package app.it.eltavan.rimusic.utils

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/** Keeps [state] at the player's playback state (one of Player.STATE_*). */
class PlaybackStateListener(private val state: MutableState<Any?>) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        state.value = playbackState
    }
}
