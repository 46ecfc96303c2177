package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.offline.DownloadRequest
import app.it.eltavan.rimusic.models.Lyrics
import app.it.eltavan.rimusic.models.QueuedMediaItem
import app.it.eltavan.rimusic.utils.asMediaItem
import androidx.test.core.app.ActivityScenario
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerMedia
import app.solveren.android.playback.services.AppStartUp
import app.solveren.android.playback.services.PlayerServiceHost
import it.eltavan.innertube.YtMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/**
 * The player screen, opened from the now-playing bar at the start; the queue the service restores is
 * the playlist's three songs (Morning Light, Paper Boats, Harbour Lights).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseInitializer.Instance

    @get:Rule(order = 0) val startUp = AppStartUp {
        val songs = YtMusic.getPlaylist("VLPLroadtrip").getOrThrow().songs
        db.queueTable.insert(songs.mapIndexed { i, song -> QueuedMediaItem(0, song.asMediaItem, if (i == 0) 0L else null) })
        db.lyricsTable.upsert(Lyrics("sf-morning", "Morning light on the water", "[00:00.50]Morning light"))
        db.lyricsTable.upsert(Lyrics("mv-paper", "Paper boats drift away", null))
    }

    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val player get() = startUp.player

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The app starts; a tap on the now-playing bar opens the player.
    private fun openPlayer() {
        ActivityScenario.launch(MainActivity::class.java)
        waitFor("Morning Light")
        compose.onNodeWithText("Morning Light").performClick()
    }

    private fun storedLyrics(id: String) = runBlocking(Dispatchers.IO) { db.lyricsTable.findBySongId(id).first() }

    @Test fun lyricsOfTheCurrentSongNextAndPrevious() {
        // Each song pauses at its end, so that it stays the current one (they last a second).
        player.pauseAtEndOfMediaItems = true
        openPlayer()
        waitFor("Morning light on the water")
        compose.onNodeWithContentDescription("Next").performClick()
        waitFor("Paper boats drift away")
        assertEquals("mv-paper", player.currentMediaItem?.mediaId)
        compose.onNodeWithContentDescription("Next").performClick()
        waitFor("No lyrics for this song")
        compose.onNodeWithContentDescription("Previous").performClick()
        compose.onNodeWithContentDescription("Previous").performClick()
        waitFor("Morning light on the water")
        assertEquals("sf-morning", player.currentMediaItem?.mediaId)
    }

    // A song the API can't play leaves the player idle; next and previous still play their song.
    @Test fun nextAndPreviousPlayPastASongThatFails() {
        player.pauseAtEndOfMediaItems = true
        openPlayer()
        waitFor("Morning light on the water")
        // (the host moves the clock on, which the loader's retries and the buffering wait for)
        fun fail() {
            compose.runOnIdle { player.run { seekTo(1, 0); prepare(); play() } }
            PlayerServiceHost.waitUntil("the error") { player.playerError != null }
        }
        fun playing(id: String) = PlayerServiceHost.waitUntil(id) { player.currentMediaItem?.mediaId == id && player.playbackState == Player.STATE_READY }
        compose.runOnIdle { player.addMediaItem(1, MediaItem.Builder().setMediaId("xx-none").setUri("xx-none").build()) }
        fail()
        compose.onNodeWithContentDescription("Next").performClick()
        playing("mv-paper")
        fail()
        compose.onNodeWithContentDescription("Previous").performClick()
        playing("sf-morning")
    }

    @Test fun editLyricsFromTheOptionsMenuKeepsTheSyncedOnes() {
        openPlayer()
        waitFor("Morning light on the water")
        fun edit(text: String) {
            compose.onNodeWithContentDescription("Lyrics options").performClick()
            compose.onNodeWithText("Edit lyrics").performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement(text)
            compose.onNodeWithText("Confirm").performClick()
        }
        edit("New words for the morning")
        waitFor("New words for the morning")
        assertEquals(Lyrics("sf-morning", "New words for the morning", "[00:00.50]Morning light"), storedLyrics("sf-morning"))
        // A blank edit is stored as empty plain lyrics; the panel then has none to show.
        edit("")
        waitFor("No lyrics for this song")
        assertEquals(Lyrics("sf-morning", "", "[00:00.50]Morning light"), storedLyrics("sf-morning"))
    }

    // Drawn as on a device, with three pixels a dp.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    @Test fun waveformBarsFromTheCacheATapAndADragSeek() {
        openPlayer()
        // The seek bar: the screen's width less its padding, 64dp high, 8dp above the downloads count.
        val below = compose.onNodeWithText("Downloaded songs: 0").fetchSemanticsNode().boundsInRoot
        val (pad, height) = with(compose.density) { 16.dp.toPx() to 64.dp.toPx() }
        val top = below.top - with(compose.density) { 8.dp.toPx() } - height
        val left = pad
        val width = compose.onRoot().fetchSemanticsNode().boundsInRoot.width - 2 * pad
        // A bar's height: the pixels of its middle column (bar i of 150, each 1/225 of the width, the
        // last at the right end) that differ from the background.
        fun barHeights(): List<Int> {
            val pixels = compose.onRoot().captureToImage().toPixelMap()
            val background = pixels[(left + width / 2).toInt(), top.toInt() + 1]
            val barWidth = width / 225
            return listOf(2, 37, 75, 112, 149).map { bar ->
                val x = (left + bar * (width - barWidth) / 149 + barWidth / 2).toInt()
                (top.toInt() until (top + height).toInt()).count { pixels[x, it] != background }
            }
        }
        compose.waitUntil(10_000) { barHeights().last() > height * 0.9 }
        // The song rises from silence: each bar is as high as the song is loud there.
        val bars = barHeights()
        listOf(0.1f, 0.25f, 0.51f, 0.75f).forEachIndexed { i, loudness ->
            assertTrue("bar ${bars[i]} of ${bars.last()}", abs(bars[i] - loudness * bars.last()) < 0.08f * bars.last())
        }

        compose.onRoot().performTouchInput { click(Offset(left + width / 4, top + height / 2)) }
        compose.waitUntil(5_000) { abs(player.currentPosition - 250) < 20 }
        compose.onRoot().performTouchInput { swipe(Offset(left + width / 4, top + height / 2), Offset(left + width * 3 / 4, top + height / 2)) }
        compose.waitUntil(5_000) { abs(player.currentPosition - 750) < 20 }
    }

    // The download manager adds and removes a song as the download service would (a service made here
    // would stay attached to this test's download manager in the later tests).
    @Test fun downloadedSongsCountFollowsTheDownloads() {
        openPlayer()
        waitFor("Downloaded songs: 0")
        val manager = PlayerMedia.downloadManager(app)
        manager.resumeDownloads()
        manager.addDownload(DownloadRequest.Builder("mv-tide", "mv-tide".toUri()).setCustomCacheKey("mv-tide").build())
        waitFor("Downloaded songs: 1")
        manager.removeDownload("mv-tide")
        waitFor("Downloaded songs: 0")
    }
}
