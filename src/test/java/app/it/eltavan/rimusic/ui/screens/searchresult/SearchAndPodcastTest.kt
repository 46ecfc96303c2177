/*
 * Robolectric UI tests that drive MainActivity through search, result menus, the podcast screen
 * and an artist's page. The startUp rule runs first and empties the saved queue, and then the
 * compose rule launches the activity. The helpers type a query, open a row's long-press menu, and
 * drain the intents sent to the download service as (action, id) pairs. Queue checks compare
 * startUp.queue() with lists of song ids.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.IntentCompat
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Song
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.download.services.MyDownloadService
import app.solveren.android.playback.services.AppStartUp
import app.solveren.android.playback.services.PlayerServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Search from home and its results, the podcast screen they open and an artist's local songs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp")
class SearchAndPodcastTest {
    /**
     * Order 0 makes this run before the activity starts, so exact checks such as listOf("hp-ep1",
     * "hp-ep2") see only what the test itself queued.
     */
    @get:Rule(order = 0) val startUp = AppStartUp {
        // no queue saved by an earlier test
        DatabaseInitializer.Instance.queueTable.clearQueue()
    }

    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns only once no node tagged "search" remains, so later waits look at the results
     * screen; waitUntil throws if that takes over 10 seconds.
     */
    private fun search(query: String) {
        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithTag("search").performTextInput(query)
        compose.onNodeWithTag("search").performImeAction()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("search").fetchSemanticsNodes().isEmpty() }
    }

    private fun menu(item: String, entry: String) {
        // (the first: the row; the now-playing bar, drawn after the content, may show the same title)
        compose.onAllNodesWithText(item)[0].performTouchInput { longClick() }
        // The entry exists only after the menu opens, so a click without this wait could find no
        // node.
        waitFor(entry)
        compose.onNodeWithText(entry).performClick()
    }

    /**
     * Each nextStartedService call consumes one started intent and gives null when none are left,
     * which ends the sequence. A call therefore returns only the commands sent since the previous
     * call, and intents for other services are dropped too. The id comes from the DownloadRequest
     * for adds and from KEY_CONTENT_ID for removes.
     */
    private fun downloadCommands(): List<Pair<String?, String?>> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .filter { it.component?.className == MyDownloadService::class.java.name }
            .map { it.action to (IntentCompat.getParcelableExtra(it, DownloadService.KEY_DOWNLOAD_REQUEST, DownloadRequest::class.java)?.id ?: it.getStringExtra(DownloadService.KEY_CONTENT_ID)) }
            .toList()

    @Test fun searchShowsTheMatchesOfEachType() {
        search("tide")
        waitFor("Low Tide (Live)")
        waitFor("Tidewater")
        // Text matching is exact by default, so "Low Tide (Live)" is not among the one "Low Tide"
        // node, and a count of 0 for "Open Roads" shows that an album that does not match is left
        // out.
        compose.onAllNodesWithText("Low Tide").assertCountEquals(1)
        compose.onAllNodesWithText("Open Roads").assertCountEquals(0)
    }

    // The text is searched as typed: a "/" is no route of its own, and "light?" is not "light".
    @Test fun searchWithNoMatchShowsNone() {
        search("AC/DC")
        // Going back from the results shows the field again, and the next line waits for its tag
        // to reappear.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("search").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("search").performTextReplacement("light?")
        compose.onNodeWithTag("search").performImeAction()
        // A search that should show nothing has no text to wait for, so the test sleeps to give
        // the query time to answer before it checks that none of the titles shown in the other
        // tests appear.
        Thread.sleep(1_000)
        compose.waitForIdle()
        listOf("Morning Light", "Harbour Lights", "Low Tide", "Tidewater", "Mira Vale", "Harbour Talk").forEach { compose.onAllNodesWithText(it).assertCountEquals(0) }
    }

    @Test fun songResultPlaysAndItsMenuQueuesAndStartsARadio() {
        search("light")
        waitFor("Harbour Lights")
        compose.onNodeWithText("Harbour Lights").performClick()
        // A tap on a song result replaces the whole queue with that one song.
        compose.waitUntil(10_000) { startUp.queue() == listOf("sf-harbour") }
        // the radio: the song, then those the API plays after it
        menu("Harbour Lights", "Start radio")
        PlayerServiceHost.waitUntil("the radio") { startUp.queue().first() == "sf-harbour" && startUp.queue().containsAll(listOf("mv-tide", "sf-morning")) }
        // the stand-in's songs last a second: the first stays current, and the radio adds no more meanwhile
        compose.runOnIdle { startUp.player.run { pause(); seekTo(0, 0) } }
        val radio = startUp.queue()
        menu("Morning Light", "Play next")
        // The queue was [sf-harbour, mv-tide, sf-morning, ...] as the radio snapshot. "Play next"
        // puts sf-morning right after the current first song, giving [sf-harbour, sf-morning,
        // mv-tide, sf-morning, ...], and "Enqueue" at 675 appends it at the end.
        compose.waitUntil(10_000) { startUp.queue() == radio.take(1) + "sf-morning" + radio.drop(1) }
        menu("Morning Light", "Enqueue")
        compose.waitUntil(10_000) { startUp.queue() == radio.take(1) + "sf-morning" + radio.drop(1) + "sf-morning" }
    }

    @Test fun albumResultsMenuQueuesItAndItsTapOpensItsPage() {
        search("open")
        waitFor("Open Roads")
        menu("Open Roads", "Enqueue")
        // The queue started empty, so enqueuing the album leaves exactly its two songs in album
        // order.
        compose.waitUntil(10_000) { startUp.queue() == listOf("sf-morning", "sf-harbour") }
        compose.onNodeWithText("Open Roads").performClick()
        waitFor("Harbour Lights")
    }

    @Test fun podcastScreenListsFiltersQueuesAndDownloadsItsEpisodes() {
        search("harbour talk")
        waitFor("Harbour Talk")
        compose.onNodeWithText("Harbour Talk").performClick()
        waitFor("Harbour Talk: Night Ferries")
        compose.onAllNodesWithText("Harbour Talk: First Light").assertCountEquals(1)

        // the field filters by title; a blank query, once done, clears the filter
        compose.onNodeWithTag("podcastSearch").performTextInput("night")
        // The field has no submit step here, so the test waits for the other episode to drop out
        // before it counts the match.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Harbour Talk: First Light").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("Harbour Talk: Night Ferries").assertCountEquals(1)
        compose.onNodeWithTag("podcastSearch").performTextReplacement("  ")
        compose.onNodeWithTag("podcastSearch").performImeAction()
        waitFor("Harbour Talk: First Light")

        compose.onNodeWithText("Enqueue").performClick()
        // The Enqueue action queues every episode, in list order, into the queue that was empty.
        compose.waitUntil(10_000) { startUp.queue() == listOf("hp-ep1", "hp-ep2") }

        // Discards the commands from the earlier steps, so the next check sees only those of
        // "Download all songs".
        downloadCommands()
        compose.onNodeWithText("More").performClick()
        waitFor("Download all songs")
        compose.onNodeWithText("Download all songs").performClick()
        compose.waitForIdle()
        // One add command per episode, in list order, with each id read from its DownloadRequest.
        assertEquals(listOf(DownloadService.ACTION_ADD_DOWNLOAD to "hp-ep1", DownloadService.ACTION_ADD_DOWNLOAD to "hp-ep2"), downloadCommands())
        compose.onNodeWithText("More").performClick()
        waitFor("Remove all downloaded songs")
        compose.onNodeWithText("Remove all downloaded songs").performClick()
        compose.waitForIdle()
        // Remove commands carry their id in KEY_CONTENT_ID, which the helper falls back to.
        assertEquals(listOf(DownloadService.ACTION_REMOVE_DOWNLOAD to "hp-ep1", DownloadService.ACTION_REMOVE_DOWNLOAD to "hp-ep2"), downloadCommands())

    }

    @Test fun artistsLocalSongsAreEnqueuedAndDownloaded() {
        // The artist, its two songs and their song-artist links are written on the IO dispatcher
        // and awaited, so the rows exist before the UI is checked.
        runBlocking(Dispatchers.IO) {
            val db = DatabaseInitializer.Instance
            db.artistTable.insert(Artist("UCmiravale", "Mira Vale", null, null, null, true, -1))
            listOf("mv-paper" to "Paper Boats", "mv-tide" to "Low Tide").forEach { (id, title) ->
                db.songTable.insertIgnore(Song(id, title, "Mira Vale", null, null, null, 0, -1))
                db.songArtistMapTable.insert(id, "UCmiravale")
            }
        }
        waitFor("Mira Vale")
        // The tap goes to the third node that shows the name, so any change in how many earlier
        // "Mira Vale" texts appear changes what is opened.
        compose.onAllNodesWithText("Mira Vale")[2].performClick()
        waitFor("Download all songs")
        compose.onNodeWithText("Enqueue").performClick()
        // Sorted, because only which songs were enqueued is checked, not their order.
        compose.waitUntil(10_000) { startUp.queue().sorted() == listOf("mv-paper", "mv-tide") }
        downloadCommands()
        compose.onNodeWithText("Download all songs").performClick()
        compose.waitForIdle()
        // Only adds are kept and compared as a set, so their order and any other commands do not
        // matter.
        assertEquals(setOf("mv-paper", "mv-tide"), downloadCommands().filter { it.first == DownloadService.ACTION_ADD_DOWNLOAD }.map { it.second }.toSet())
    }
}
