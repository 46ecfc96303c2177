package app.solveren.android.components.menu

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerServiceHost
import app.solveren.android.playback.services.PlayerServiceModern
import it.eltavan.innertube.Innertube
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import stubs.innertube.InnertubeStandIn

/** The menus of the library's playlists and artists, opened by a long press on the app's first screen. */
// a tall screen: the first screen shows the quick picks, then the library's playlists and artists
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class LibraryMenusTest {
    /**
     * by lazy runs InnertubeStandIn.start() at most once, on the first start(), and every test
     * then reuses the returned address.
     */
    companion object {
        val standIn by lazy { InnertubeStandIn.start() }
    }

    /**
     * The empty rule hosts no activity: ActivityScenario launches MainActivity in start(), and the
     * rule finds that activity's composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Set only in start(), so each test must call start() before stopTheService reads it.
     */
    private lateinit var service: ServiceController<PlayerServiceModern>
    /**
     * A getter, so Instance is read at each use rather than when the test object is built before
     * start().
     */
    private val db get() = DatabaseInitializer.Instance
    /**
     * Both songs go into Road Trip; only morning is mapped to the Local Band artist.
     */
    private val morning = Song("sf-morning", "Morning Light", "The Sunfields", "3:12", null, null, 0, -1)
    private val harbour = Song("sf-harbour", "Harbour Lights", "The Sunfields", "4:05", null, null, 0, -1)

    @After fun stopTheService() {
        service.destroy()
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The library a user left: two playlists (one with two songs) and two followed artists (one with a song). */
    private fun start() {
        // commit writes synchronously, so the setting is stored before Dependencies.init runs on
        // the next line.
        app.preferences.edit().putString(Innertube.BASE_URL_KEY, standIn).commit()
        Dependencies.init(app)
        io {
            // The returned value is the playlist's key, used for the song mappings below.
            val roadTrip = db.playlistTable.insert(Playlist(0, "Road Trip", null, true, false, -1))
            db.playlistTable.insert(Playlist(0, "Empty", null, true, false, -1))
            // Each song row is written before its playlist mapping, in list order, which is the
            // order Enqueue plays them.
            listOf(morning, harbour).forEach { db.songTable.insertIgnore(it); db.songPlaylistMapTable.insert(it.id, roadTrip) }
            // Local Band gets morning below; Nobody gets no song, which drives the no-song toast.
            db.artistTable.insert(Artist("UCsunfields", "Local Band", null, 1, 1, true, -1))
            db.artistTable.insert(Artist("UCnone", "Nobody", null, 1, 1, true, -1))
            db.songArtistMapTable.insert(morning.id, "UCsunfields")
        }
        service = PlayerServiceHost.create()
        ActivityScenario.launch(MainActivity::class.java)
    }

    private fun longPress(text: String) {
        // Polls up to 10 s for the text, since the library appears only after its queries load;
        // onNodeWithText then needs exactly one match.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performTouchInput { longClick() }
    }

    private fun queue() = service.get().player.let { p -> List(p.mediaItemCount) { p.getMediaItemAt(it).mediaId } }

    private fun playlists() = io { db.playlistTable.allPreviews().first() }.map { it.playlist.name to it.songCount }

    @Test fun playlistMenuEnqueuesRenamesAndDeletes() {
        start()
        longPress("Road Trip")
        compose.onNodeWithText("Enqueue").performClick()
        // Enqueue appends the playlist's two songs in their stored order.
        compose.waitUntil(10_000) { queue() == listOf("sf-morning", "sf-harbour") }

        // A blank name keeps the old one; another one renames the playlist.
        longPress("Road Trip")
        // This is a second long press; after it, the menu stays open across both confirms, so
        // Rename playlist is tapped again without another long press.
        compose.onNodeWithText("Rename playlist").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(" ")
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("Rename playlist").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Long Drive")
        compose.onNodeWithText("Confirm").performClick()
        // contains, not equality, since Empty is listed too.
        compose.waitUntil(10_000) { playlists().contains("Long Drive" to 2) }

        longPress("Long Drive")
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { playlists() == listOf("Empty" to 0) }
        // Deleting the playlist removes only the playlist: the song row is still stored, exactly
        // once.
        assertEquals(1, io { db.songTable.all().first() }.count { it.id == morning.id })
    }

    @Test fun emptyPlaylistGivesTheNoSongToast() {
        start()
        longPress("Empty")
        compose.waitForIdle()
        compose.onNodeWithText("Play next").performClick()
        compose.waitForIdle()
        // ShadowToast records the text of the most recent toast shown.
        assertEquals("No song found", ShadowToast.getTextOfLatestToast())
        // the menu stays
        compose.onAllNodesWithText("Play next").assertCountEquals(1)
        assertEquals(emptyList<String>(), queue())
    }

    @Test fun artistMenuPlaysTheArtistsLocalSongsOrSaysThereAreNone() {
        start()
        longPress("Nobody")
        compose.onNodeWithText("Play all local songs").performClick()
        compose.waitForIdle()
        assertEquals("No song found", ShadowToast.getTextOfLatestToast())
        // Taps 4 px in from the root's bottom-right corner, away from the menu, to close it before
        // the next long press.
        compose.onRoot().performTouchInput { click(bottomRight - Offset(4f, 4f)) }

        longPress("Local Band")
        compose.onNodeWithText("Play all local songs").performClick()
        compose.waitUntil(10_000) { queue() == listOf("sf-morning") }
        // With songs to play the menu closes, unlike the no-song case above, where it stays.
        compose.onAllNodesWithText("Play all local songs").assertCountEquals(0)
    }
}
