/*
 * Robolectric tests of the playback service. Before each test, the API's base URL setting is
 * pointed at the local InnertubeStandIn server, and the service is created through
 * PlayerServiceHost. MainActivity is then launched for its binder, and the three songs of the
 * VLPLroadtrip playlist are fetched. The tests drive the player's queue helpers and the radio,
 * then check stream resolution and its error, the queue's saving and restoring across a restart, a
 * download and its removal, and the library tree seen by a MediaBrowser. Results that arrive
 * asynchronously are awaited with waitUntil, each wait given a label and a condition, instead of
 * fixed sleeps.
 */
package app.solveren.android.playback.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.common.Player
import androidx.core.net.toUri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionError
import androidx.media3.session.SessionToken
import app.it.eltavan.rimusic.models.Album
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Format
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.addNext
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.asSong
import app.it.eltavan.rimusic.utils.enqueue
import app.it.eltavan.rimusic.utils.forcePlay
import app.it.eltavan.rimusic.utils.forcePlayAtIndex
import app.it.eltavan.rimusic.utils.manageDownload
import app.solveren.android.MainActivity
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.download.services.MyDownloadService
import app.solveren.android.playback.services.PlayerServiceHost.waitUntil
import com.google.common.util.concurrent.ListenableFuture
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.innertube.InnertubeStandIn

/** The player's jobs, through the service that MainActivity starts and binds at the app's start. */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceModernTest {
    companion object {
        /**
         * Lazy in the companion, so the server is started on first access rather than in each
         * setup, and its base URL is reused afterwards.
         */
        val standIn by lazy { InnertubeStandIn.start() }
    }

    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<PlayerServiceModern>
    private lateinit var binder: PlayerServiceModern.Binder
    private lateinit var songs: List<Innertube.SongItem>

    @Before fun startTheApp() {
        // commit writes the setting synchronously, so it is in place before the service and the
        // playlist call below read the base URL.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(Innertube.BASE_URL_KEY, standIn).commit()
        service = PlayerServiceHost.create()
        // setup() takes the activity through create, start and resume; the binder is read
        // afterwards, and !! fails the test at once if it is still null.
        binder = Robolectric.buildActivity(MainActivity::class.java).setup().get().binder!!
        // Morning Light, Paper Boats, Harbour Lights
        songs = runBlocking { YtMusic.getPlaylist("VLPLroadtrip") }.getOrThrow().songs
    }

    // As the system would when the app is gone; the session's id is then free for the next test.
    @After fun stopTheService() {
        service.destroy()
    }

    /**
     * Titles of every queue item in player order; the default is the current binder's player, and
     * the restart test passes its new player.
     */
    private fun queue(player: Player = binder.player) =
        List(player.mediaItemCount) { player.getMediaItemAt(it).mediaMetadata.title.toString() }

    /**
     * Traced queue: forcePlay gives [M]; enqueue gives [M, P]; addNext inserts after the current
     * item, giving [M, H, P]. forcePlayAtIndex then replaces the queue with [M, P, H] at index 1,
     * addNext gives [M, P, H, H], and enqueue appends to reach [M, P, H, H, M].
     */
    @Test fun playNowFromAnIndexNextAndEnqueueThenTheRadio() {
        val (morning, paper, harbour) = songs.map { it.asMediaItem }
        val player = binder.player
        player.forcePlay(morning)
        player.enqueue(listOf(paper), app)
        player.addNext(harbour)
        assertEquals(listOf("Morning Light", "Harbour Lights", "Paper Boats"), queue())
        player.forcePlayAtIndex(listOf(morning, paper, harbour), 1)
        player.addNext(listOf(harbour), app)
        player.enqueue(morning, null)
        assertEquals(listOf("Morning Light", "Paper Boats", "Harbour Lights", "Harbour Lights", "Morning Light"), queue())
        assertEquals("Paper Boats", player.currentMediaItem?.mediaMetadata?.title)

        // The radio plays the song, then the API's related songs; it goes on from the last song of the queue.
        binder.startRadio(paper, false, songs[1].info?.endpoint)
        // Starting the radio replaces the queue, which the next assertion shows as two items.
        waitUntil("the radio's songs") { player.mediaItemCount == 2 }
        assertEquals(listOf("Paper Boats", "Morning Light"), queue())
        // Moving to the last item is what makes the radio fetch more, so the count grows from 2 to
        // 3.
        player.seekTo(1, 0)
        waitUntil("more radio songs") { player.mediaItemCount == 3 }
        assertEquals(listOf("Paper Boats", "Morning Light", "Harbour Lights"), queue())
        binder.stopRadio()
        player.seekTo(2, 0)
        // A wall-clock second polled through waitUntil; a count still at 3 afterwards shows
        // stopRadio kept the seek to the last item from adding songs.
        val aSecondLater = System.currentTimeMillis() + 1000
        waitUntil("a second") { System.currentTimeMillis() > aSecondLater }
        assertEquals(3, player.mediaItemCount)
    }

    @Test fun streamResolvedThroughTheApiAndPlayed() {
        val player = binder.player
        player.forcePlay(songs[0].asMediaItem)
        waitUntil("the song plays") { player.isPlaying }
        assertEquals(Player.STATE_READY, player.playbackState)
        // The server reports bitrate 8000 × 16 = 128,000 and contentLength 16,044, a 44-byte WAV
        // header plus 8000 samples × 2 bytes. first() takes the flow's first emission.
        assertEquals(Format("sf-morning", 140, "audio/wav", 128_000, 16_044, null, -6.5f),
            runBlocking(Dispatchers.IO) { Database.formatTable.findBySongId("sf-morning").first() })

        // An id the API does not know: its error ends in the player's error, not in a crash.
        player.forcePlay(Song("xx-none", "Nothing", null, null, null, null, 0, -1).asMediaItem)
        // The server answers the unknown id with an ERROR status and the reason "Video
        // unavailable"; the player surfaces it as an error rather than a crash.
        waitUntil("the player's error") { player.playerError != null }
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals("xx-none: Video unavailable", player.playerError?.cause?.message)
    }

    @Test fun queueSavedWhenTheServiceStopsComesBackAtTheNextStart() {
        // Saves the queue [M, P, H] with P (index 1) current, so the restore must bring back both
        // the order and the index.
        binder.player.forcePlayAtIndex(songs.map { it.asMediaItem }, 1)
        service.destroy()
        // The queue may be written after destroy returns, so the table is polled until it holds
        // all three rows.
        waitUntil("the saved queue") { runBlocking(Dispatchers.IO) { DatabaseInitializer.Instance.queueTable.queue().size == 3 } }

        // The app starts again.
        service = PlayerServiceHost.create()
        val player = Robolectric.buildActivity(MainActivity::class.java).setup().get().binder!!.player
        waitUntil("the restored queue") { player.mediaItemCount == 3 }
        assertEquals(listOf("Morning Light", "Paper Boats", "Harbour Lights"), queue(player))
        assertEquals(1, player.currentMediaItemIndex)
        player.play()
        waitUntil("the restored song plays") { player.isPlaying }
    }

    @Test fun downloadASongThenRemoveIt() {
        val index = PlayerMedia.downloadManager(app).downloadIndex
        manageDownload(app, songs[0].asMediaItem, true)
        // startedDownloadCommand takes started-service intents from the shadow application until
        // one targets MyDownloadService, dropping any before it; that intent runs onStartCommand
        // with startId 1.
        val downloads = Robolectric.buildService(MyDownloadService::class.java, startedDownloadCommand()).create().startCommand(0, 1)
        waitUntil("the download") { index.getDownload("sf-morning")?.state == Download.STATE_COMPLETED }
        // 16,044 is the whole WAV's length, so the check covers every byte of the stream, keyed by
        // the song id.
        assertTrue(binder.cache.isCached("sf-morning", 0, 16_044))

        manageDownload(app, songs[0].asMediaItem, false)
        // The same service instance receives the removal command as startId 2.
        downloads.withIntent(startedDownloadCommand()).startCommand(0, 2)
        waitUntil("the removal") { index.getDownload("sf-morning") == null }
    }

    @Test fun mediaBrowserListsTheLibrary() {
        // The library: the playlist's songs, an album and an artist in it, two downloads (Harbour Lights the newer).
        val db = DatabaseInitializer.Instance
        runBlocking(Dispatchers.IO) {
            songs.forEach { db.songTable.insertIgnore(it.asSong) }
            db.albumTable.insertIgnore(Album("al-open", "Open Roads", 2020.toShort(), null, null, 1L, 1L))
            db.artistTable.insert(Artist("UCsunfields", "The Sunfields", null, 1L, 1L, true, -1))
            listOf("sf-morning", "sf-harbour").forEach {
                db.songAlbumMapTable.insertAtEnd(it, "al-open")
                db.songArtistMapTable.insert(it, "UCsunfields")
            }
            // The cast is needed because putDownload is only on the writable index. The Download
            // arguments are the request, the state, the start and update times (1,000 and 2,000),
            // the content length and two zero reasons.
            val index = PlayerMedia.downloadManager(app).downloadIndex as WritableDownloadIndex
            listOf("sf-morning" to 1_000L, "sf-harbour" to 2_000L).forEach { (id, at) ->
                index.putDownload(Download(DownloadRequest.Builder(id, id.toUri()).build(), Download.STATE_COMPLETED, at, at, 16_044, 0, 0))
            }
        }
        val token = SessionToken(app, ComponentName(app, PlayerServiceModern::class.java))
        // buildAsync connects to the service's session through the token's ComponentName; await
        // polls until the future completes.
        val browser = MediaBrowser.Builder(app, token).buildAsync().await("the browser connects")
        fun children(id: String) = browser.getChildren(id, 0, 100, null).await("the children of $id")
        fun titles(id: String) = children(id).value!!.map { it.mediaMetadata.title.toString() }

        val root = browser.getLibraryRoot(null).await("the root").value!!
        assertEquals(listOf("Songs", "Favorites", "Downloaded", "Albums", "Artists"), titles(root.mediaId))
        assertEquals(listOf("Morning Light", "Paper Boats", "Harbour Lights"), titles("songs"))
        val album = children("albums").value!!.single()
        // Album children carry an "album/" prefix on their id and are browsable, so a client can
        // descend into them.
        assertEquals("album/al-open" to true, album.mediaId to album.mediaMetadata.isBrowsable)
        assertEquals(listOf("Morning Light", "Harbour Lights"), titles(album.mediaId))
        assertEquals(listOf("artist/UCsunfields" to "The Sunfields"), children("artists").value!!.map { it.mediaId to it.mediaMetadata.title.toString() })
        // Newest download first: Harbour Lights, updated at 2,000, comes before Morning Light at
        // 1,000.
        assertEquals(listOf("Harbour Lights", "Morning Light"), titles("downloaded"))
        // An unknown parent id gives a result with ERROR_BAD_VALUE rather than a failed future.
        assertEquals(SessionError.ERROR_BAD_VALUE, children("nothing").resultCode)

        // Playing a browsed song plays it.
        browser.setMediaItem(children("songs").value!![1])
        browser.prepare()
        browser.play()
        waitUntil("the browsed song plays") { binder.player.isPlaying }
        assertEquals("mv-paper", binder.player.currentMediaItem?.mediaId)
        // Releasing the browser ends its connection to the session before @After destroys the
        // service.
        browser.release()
    }

    /**
     * Polls isDone before get(), so get() does not block the test thread; a future that failed
     * still throws from get().
     */
    private fun <T> ListenableFuture<T>.await(what: String): T {
        waitUntil(what) { isDone }
        return get()
    }

    // The command that the app sent to the download service.
    private fun startedDownloadCommand(): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == MyDownloadService::class.java.name }
}
