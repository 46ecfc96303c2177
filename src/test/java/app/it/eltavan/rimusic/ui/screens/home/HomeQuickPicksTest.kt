package app.it.eltavan.rimusic.ui.screens.home

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.navigation.compose.rememberNavController
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.download.services.MyDownloadService
import app.solveren.android.playback.services.AppStartUp
import app.solveren.android.playback.services.PlayerServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Home's quick picks, as MainActivity shows them at the start; the screen is wide enough for the whole
 * online row, and its texts are measured as on a device (a tap on a song row's title hits the title).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp")
class HomeQuickPicksTest {
    companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }

    private val app: Context = RuntimeEnvironment.getApplication()

    @get:Rule(order = 0) val startUp = AppStartUp {
        // no plays recorded by an earlier test
        DatabaseInitializer.Instance.eventTable.clearHistory()
    }

    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val db get() = DatabaseInitializer.Instance
    private val player get() = compose.activity.binder!!.player

    /** A library song, played once [daysAgo] for [playTime] ms per play. */
    private fun played(id: String, title: String, playTime: Long, daysAgo: Int, plays: Int = 1) = runBlocking(Dispatchers.IO) {
        db.songTable.insertIgnore(Song(id, title, "The Sunfields", "3:00", null, null, playTime * plays, -1))
        repeat(plays) { db.eventTable.insert(Event(0, id, System.currentTimeMillis() - daysAgo * DAY - it, playTime)) }
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun shows(vararg texts: String) = texts.forEach { compose.onAllNodesWithText(it).onFirst().assertIsDisplayed() }

    // The grid keeps the last list until the new type's query answers: wait for the songs to go.
    private fun showsNone(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    }

    private fun setPlayEventType(type: Long) = app.preferences.edit().putLong("playEventsType", type).commit()

    @Test fun quickPicksShowThePlayedSongsByPlayEventTypeAndATapPlaysOne() {
        played("sf-morning", "Morning Light", 600_000, daysAgo = 30)
        played("mv-paper", "Paper Boats", 100_000, daysAgo = 1, plays = 2)
        played("sf-harbour", "Harbour Lights", 50_000, daysAgo = 2)

        // Most played, of all time: the overlay is the song's id.
        waitFor("sf-harbour")
        shows("Morning Light", "sf-morning", "Paper Boats", "mv-paper", "Harbour Lights")
        // Played before the trending week: the overlay is the song's total play time.
        setPlayEventType(Dependencies.playEventTypeOlderPlayed)
        waitFor("10:00")
        shows("Morning Light")
        showsNone("Paper Boats", "Harbour Lights")
        // Trending this week: the overlay is the rank.
        setPlayEventType(Dependencies.playEventTypeTrending)
        waitFor("#2")
        shows("Paper Boats", "#1", "Harbour Lights")
        showsNone("Morning Light")

        compose.onNodeWithText("Harbour Lights").performClick()
        assertEquals("sf-harbour", player.currentMediaItem?.mediaId)
    }

    @Test fun onlineRowShowsTheHomePageATapPlaysASongOrOpensAnAlbum() {
        waitFor("Open Roads")
        shows("Low Tide", "Tidewater", "Mira Vale", "Road Trip", "Low Tide (Live)")

        compose.onNodeWithText("Low Tide", useUnmergedTree = true).performClick()
        assertEquals("mv-tide", player.currentMediaItem?.mediaId)

        compose.onNodeWithText("Open Roads").performClick()
        waitFor("Harbour Lights")
        shows("Open Roads", "Morning Light")
        // (the song played shows on in the now-playing bar)
        showsNone("Tidewater")
    }

    // Each song played from the row is recorded when the next one replaces it or when it ends.
    @Test fun playsOfTheRowAreRecordedAndShowInTheGrid() {
        // (the songs may be in the library already, played by an earlier test)
        val total = { id: String -> runBlocking(Dispatchers.IO) { db.songTable.findById(id).first() }?.totalPlayTimeMs ?: 0 }
        val totalsBefore = listOf("mv-tide", "mv-tide-live").associateWith(total)
        waitFor("Low Tide (Live)")
        compose.onNodeWithText("Low Tide", useUnmergedTree = true).performClick()
        PlayerServiceHost.waitUntil("the first song") { player.isPlaying && player.currentPosition > 200 }
        compose.onNodeWithText("Low Tide (Live)").performClick()
        val plays = { db.openHelper.readableDatabase.query("SELECT songId, timestamp, playtime FROM Event")
            .use { c -> List(c.count) { c.moveToNext(); Triple(c.getString(0), c.getLong(1), c.getLong(2)) } } }
        PlayerServiceHost.waitUntil("both plays") { plays().size == 2 }
        assertEquals(listOf("mv-tide", "mv-tide-live"), plays().map { it.first })
        plays().forEach { (id, startedAt, playTime) ->
            assertTrue(startedAt < System.currentTimeMillis() && playTime > 0)
            assertEquals(totalsBefore.getValue(id) + playTime, total(id))
        }
        waitFor("mv-tide")
        waitFor("mv-tide-live")
    }

    @Test fun songRowLikeAndDownloadActions() {
        waitFor("Low Tide")
        compose.onNodeWithContentDescription("Like").performClick()
        compose.waitUntil(10_000) { runBlocking(Dispatchers.IO) { db.songTable.isLiked("mv-tide").first() } == true }
        assertEquals("Low Tide", runBlocking(Dispatchers.IO) { db.songTable.findById("mv-tide").first()?.title })

        // The download: the app asks the download service for it; once the service has it, the action removes it.
        compose.onNodeWithContentDescription("Download").performClick()
        val add = startedDownloadCommand()
        assertEquals(DownloadService.ACTION_ADD_DOWNLOAD, add.action)
        assertEquals("mv-tide", IntentCompat.getParcelableExtra(add, DownloadService.KEY_DOWNLOAD_REQUEST, DownloadRequest::class.java)?.id)
        Robolectric.buildService(MyDownloadService::class.java, add).create().startCommand(0, 1)
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Remove download").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Remove download").performClick()
        val remove = startedDownloadCommand()
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD to "mv-tide", remove.action to remove.getStringExtra(DownloadService.KEY_CONTENT_ID))
    }

    @Test fun withNoSongPlayedTheGridIsEmptyAndTheOnlineRowLoads() {
        runBlocking(Dispatchers.IO) { db.songTable.insertIgnore(Song("sf-morning", "Morning Light", null, null, null, null, 0, -1)) }
        waitFor("Open Roads")
        shows("Quick picks", "Low Tide")
        showsNone("Morning Light")
    }

    // As the Home screen hands the grid its pieces: the rank of a song missing from the trending
    // list, or before the list is there, is a bare "#".
    @Test fun trendingOverlayOfASongNotInTheTrendingList() {
        val songs = listOf("a", "b").map { Song(it, "Song $it", null, null, null, null, 0, -1) }
        val trending = mutableStateOf<List<Song>?>(null)
        val binder = compose.activity.binder!!
        compose.activity.setContent {
            val content = HomeQuickPicksLazyGridItemContent(
                songs, 300.dp, rememberNavController(), binder, mutableStateOf(Dependencies.playEventTypeTrending), trending,
            )
            LazyHorizontalGrid(GridCells.Fixed(2)) { items(songs.size, itemContent = content) }
        }
        compose.onAllNodesWithText("#").assertCountEquals(2)
        trending.value = listOf(songs[1])
        compose.onAllNodesWithText("#").assertCountEquals(1)
        compose.onNodeWithText("#1").assertIsDisplayed()
    }

    // The command that the app sent to the download service.
    private fun startedDownloadCommand(): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == MyDownloadService::class.java.name }
}
