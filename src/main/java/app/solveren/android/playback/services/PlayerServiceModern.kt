package app.solveren.android.playback.services

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.QueuedMediaItem
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.forcePlay
import app.ixtevik.android.widget.Widget
import app.solveren.android.Dependencies
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.models.NavigationEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player: one ExoPlayer and the media library session that serves it to media browsers (cars,
 * watches) and the system's controls. The app binds with a plain intent and gets the [Binder]. The
 * queue is saved to the QueuedMediaItem table when the service stops and restored when it starts; each
 * play goes into the library's Event table.
 */
class PlayerServiceModern : MediaLibraryService() {
    lateinit var player: ExoPlayer
        private set
    private lateinit var mediaLibrarySession: MediaLibrarySession
    private val binder = Binder()
    private var radio: Job? = null

    // The radio goes on from the last song of the queue.
    private val radioListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (mediaItem != null && player.currentMediaItemIndex == player.mediaItemCount - 1) addRadioSongs(mediaItem.mediaId)
        }
    }

    // The home-screen widgets show the current song.
    private val widgetListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val title = mediaItem?.mediaMetadata?.title?.toString().orEmpty()
            val artist = mediaItem?.mediaMetadata?.artist?.toString().orEmpty()
            lifecycleScope.launch { listOf(Widget.Horizontal, Widget.Vertical).forEach { it.updateInfo(this@PlayerServiceModern, title, artist) } }
        }
    }

    // A play is recorded when its song stops being the current one (another song, its end, a stop, the
    // service's end): the song joins the library if it is new, an Event tells when its play started and
    // how long it played, and the song's total play time grows by as much.
    private val playRecorder = object : Player.Listener {
        var mediaItem: MediaItem? = null
        var startedAt = 0L
        var playedMs = 0L
        var resumedAt: Long? = null

        fun pause() {
            resumedAt?.let { playedMs += System.currentTimeMillis() - it }
            resumedAt = null
        }

        fun record() {
            pause()
            mediaItem?.let { item ->
                val event = Event(0, item.mediaId, startedAt, playedMs)
                DatabaseInitializer.Instance.transactionExecutor.execute {
                    Database.insertIgnore(item)
                    DatabaseInitializer.Instance.eventTable.insert(event)
                    DatabaseInitializer.Instance.songTable.updateTotalPlayTime(event.songId, event.playTime, true)
                }
            }
            mediaItem = null
            playedMs = 0
            if (player.isPlaying) onIsPlayingChanged(true)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (!isPlaying) return pause()
            val now = System.currentTimeMillis()
            if (mediaItem == null) {
                mediaItem = player.currentMediaItem
                startedAt = now
            }
            resumedAt = now
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = record()

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) record()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Dependencies.init(this)
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(PlayerMedia.dataSourceFactory(this)))
            .build()
        player.addListener(widgetListener)
        player.addListener(playRecorder)
        mediaLibrarySession = MediaLibrarySession.Builder(this, player, MediaLibrarySessionCallback(this)).build()
        lifecycleScope.launch { restoreQueue() }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = mediaLibrarySession

    override fun onBind(intent: Intent?): IBinder? = super.onBind(intent) ?: binder

    override fun onDestroy() {
        playRecorder.record()
        saveQueue()
        mediaLibrarySession.release()
        player.release()
        super.onDestroy()
    }

    // The current item keeps its position; the ids give the order.
    private fun saveQueue() {
        val queue = List(player.mediaItemCount) { i ->
            QueuedMediaItem(0, player.getMediaItemAt(i), if (i == player.currentMediaItemIndex) player.currentPosition else null)
        }
        DatabaseInitializer.Instance.transactionExecutor.execute {
            DatabaseInitializer.Instance.queueTable.clearQueue()
            DatabaseInitializer.Instance.queueTable.insert(queue)
        }
    }

    private suspend fun restoreQueue() {
        val queue = withContext(Dispatchers.IO) { DatabaseInitializer.Instance.queueTable.queue() }.sortedBy { it.id }
        if (queue.isEmpty() || player.mediaItemCount > 0) return
        val current = queue.indexOfFirst { it.position != null }.coerceAtLeast(0)
        player.setMediaItems(queue.map { it.mediaItem }, current, queue[current].position ?: C.TIME_UNSET)
        player.prepare()
    }

    private fun addRadioSongs(videoId: String) {
        radio = lifecycleScope.launch {
            val songs = YtMusic.getNext(videoId).getOrNull() ?: return@launch
            val queued = List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId }
            player.addMediaItems(songs.filter { it.key !in queued }.map { it.asMediaItem })
        }
    }

    inner class Binder : android.os.Binder() {
        val service: PlayerServiceModern
            get() = this@PlayerServiceModern

        val player: ExoPlayer
            get() = service.player

        /** The songs' cache, which the downloads fill too. */
        val cache: Cache
            get() = PlayerMedia.cache(service)

        /** Plays [mediaItem] (unless [justAdd]) and adds the songs that the API plays after it. */
        fun startRadio(mediaItem: MediaItem, justAdd: Boolean, endpoint: NavigationEndpoint.Endpoint?) {
            stopRadio()
            if (!justAdd) player.forcePlay(mediaItem)
            player.addListener(radioListener)
            addRadioSongs(endpoint?.videoId ?: mediaItem.mediaId)
        }

        fun stopRadio() {
            radio?.cancel()
            player.removeListener(radioListener)
        }
    }
}
