package app.solveren.android.components.menu

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.it.eltavan.rimusic.models.Playlist
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.AppStartUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The menus of home's online row and song rows, opened by a long press on the item, as MainActivity shows them at the start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp")
class HomeRowMenusTest {
    @get:Rule(order = 0) val startUp = AppStartUp()

    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val db get() = DatabaseInitializer.Instance

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A long press on the item called [item] (the [index]th text so called), then a tap on the menu's [entry] once the menu shows it. */
    private fun menu(item: String, entry: String, index: Int = 0) {
        waitFor(item)
        compose.onAllNodesWithText(item, useUnmergedTree = true)[index].performTouchInput { longClick() }
        waitFor(entry)
        compose.onNodeWithText(entry).performClick()
    }

    /**
     * [menu], for a menu that fetches its songs first: until they are there, the entry only warns that
     * they are still loading, so the tap is repeated until it [takes] (by default, until the menu closes).
     */
    private fun fetchingMenu(item: String, entry: String, index: Int = 0, takes: () -> Boolean = { compose.onAllNodesWithText(entry).fetchSemanticsNodes().isEmpty() }) {
        menu(item, entry, index)
        val end = System.currentTimeMillis() + 10_000
        while (!takes() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            compose.onNodeWithText(entry).performClick()
        }
    }

    @Test fun albumMenuQueuesTheAlbumsSongsAndOpensMoreOfItsArtist() {
        menu("Open Roads", "Enqueue")
        compose.waitUntil(10_000) { startUp.queue() == listOf("sf-morning", "sf-harbour") }
        menu("Open Roads", "Play next")
        compose.waitUntil(10_000) { startUp.queue() == listOf("sf-morning", "sf-morning", "sf-harbour", "sf-harbour") }

        menu("Open Roads", "More of The Sunfields")
        // the artist's page, in place of home
        waitFor("Harbour Lights")
        compose.onAllNodesWithText("Open Roads").assertCountEquals(0)
    }

    @Test fun onlineArtistAndPlaylistMenusFetchTheirSongsQueueThemAndImportThePlaylist() {
        // the artist's card, after the song and the album by the artist
        fetchingMenu("Mira Vale", "Play next", 2)
        compose.waitUntil(10_000) { startUp.queue() == listOf("mv-paper", "mv-tide") }

        fetchingMenu("Road Trip", "Enqueue")
        compose.waitUntil(10_000) { startUp.queue() == listOf("mv-paper", "mv-tide", "sf-morning", "mv-paper", "sf-harbour") }
        fetchingMenu("Road Trip", "Import playlist", takes = { compose.onAllNodesWithText("Confirm").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(10_000) { io { db.playlistTable.allPreviews().first() }.map { it.playlist.name to it.songCount } == listOf("Road Trip" to 3) }
        assertEquals(listOf("sf-morning", "mv-paper", "sf-harbour"), io { db.playlistTable.songs(1).first() }.map { it.id })
    }

    @Test fun videoAndSongMenusLikePinShareQueueAndAddToAPlaylist() {
        io { db.playlistTable.insert(Playlist(0, "Mixtape", null, true, false, -1)) }
        fun liked() = io { db.songTable.isLiked("mv-tide-live").first() }
        menu("Low Tide (Live)", "Like / Unlike")
        compose.waitUntil(10_000) { liked() == true }
        compose.onNodeWithText("Like / Unlike").performClick()
        compose.waitUntil(10_000) { liked() == false }
        compose.onNodeWithText("Share").performClick()
        val shared = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertEquals("https://music.youtube.com/watch?v=mv-tide-live", shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNodeWithText("Enqueue").performClick()
        compose.waitUntil(10_000) { startUp.queue() == listOf("mv-tide-live") }

        // The song row of the online row
        menu("Low Tide", "Play next")
        compose.waitUntil(10_000) { startUp.queue() == listOf("mv-tide-live", "mv-tide") }
        menu("Low Tide", "Add to playlist")
        compose.onNode(hasText("Mixtape") and hasAnyAncestor(isDialog()), useUnmergedTree = true).performClick()
        menu("Low Tide", "Pin")
        compose.waitUntil(10_000) {
            io { db.playlistTable.allPreviews().first() }.map { it.playlist.name to it.songCount } == listOf("Mixtape" to 1, "pinned:Pinned songs" to 1)
        }
    }
}
