/*
 * Shows the full player: the current song's title and artists, a waveform seek bar, the count of
 * downloaded songs and the lyrics panel. Current item and duration come from observe, which
 * re-reads them after player events. The download count comes from a callback flow over the
 * download manager, mapped by PlayerMappedFlow. Seeking works in two steps: onSeek stores a
 * fraction, and onSeekEnd turns it into milliseconds for the player.
 */
package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import app.it.eltavan.rimusic.models.ui.UiMedia
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies
import app.solveren.android.extensions.audiobar.views.SeekBarStaticAudioWaves
import app.solveren.android.playback.services.PlayerMedia
import com.nevar.nzik.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The player screen over the app's content: the current song, its waveform seek bar, the count of
 * downloaded songs and the song's lyrics panel; back runs [onDismiss].
 */
@Composable
fun Player(onDismiss: () -> Unit) {
    // Registered before the early returns, so back runs onDismiss even when no service or item is
    // present.
    BackHandler(onBack = onDismiss)
    val binder = LocalPlayerServiceBinder.current ?: return
    val context = LocalContext.current
    val palette = Dependencies.colorPalette()
    val typography = Dependencies.typography()
    // With no current item the screen draws nothing, although back still dismisses it.
    val mediaItem = binder.player.observe { currentMediaItem } ?: return
    val duration = binder.player.observe { duration }
    // Remembered per context so the callback flow is not recreated on every recomposition; the
    // count reads 0 until the first emission.
    val downloaded by remember(context) { PlayerMappedFlow(downloads(context), 6) }.collectAsState(0)
    // Holds the latest seek fraction between onSeek and onSeekEnd.
    val seekTo = remember { mutableFloatStateOf(0f) }

    Column(
        Modifier.fillMaxSize().background(palette.background0).pointerInput(Unit) { detectTapGestures { } }.padding(16.dp),
        Arrangement.spacedBy(8.dp),
    ) {
        BasicText(mediaItem.mediaMetadata.title?.toString().orEmpty(), style = typography.l.semiBold.color(palette.text), maxLines = 1)
        BasicText(mediaItem.mediaMetadata.artist?.toString().orEmpty(), style = typography.s.color(palette.textSecondary), maxLines = 1)
        SeekBarStaticAudioWaves(
            Modifier.fillMaxWidth().height(64.dp), UiMedia(mediaItem.mediaId), palette.accent, palette.textDisabled, false,
            onSeek = { seekTo.floatValue = it }, onSeekStart = {},
            onSeekEnd = { binder.player.seekTo((seekTo.floatValue * duration).toLong()) }, duration = duration,
        )
        // The cast throws if the mapped flow emits anything other than an Int.
        BasicText(stringResource(R.string.downloaded_songs, downloaded as Int), style = typography.xs.color(palette.textSecondary))
        // The provider reads the player's metadata only when called, so the menu shows the
        // metadata current at that moment.
        Lyrics(mediaItem.mediaId, { binder.player.mediaMetadata }, Modifier.weight(1f))
    }
}

// The download manager's downloads by id, again on each change.
private fun downloads(context: Context): Flow<Any?> = callbackFlow {
    // Each send rescans the whole download index, so every emission is a complete map rather than
    // a single change.
    val manager = PlayerMedia.downloadManager(context)
    // use closes the cursor even if reading throws. trySend does not suspend inside the listener
    // callback, and its result is ignored.
    fun send() = trySend(manager.downloadIndex.getDownloads().use { cursor ->
        buildMap { while (cursor.moveToNext()) put(cursor.download.request.id, cursor.download) }
    })
    val listener = object : DownloadManager.Listener {
        override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
            send()
        }

        override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
            send()
        }
    }
    // Sending once before registering gives a new collector the current downloads straight away.
    send()
    manager.addListener(listener)
    // Keeps the flow open until collection is cancelled, then unregisters the listener.
    awaitClose { manager.removeListener(listener) }
}
