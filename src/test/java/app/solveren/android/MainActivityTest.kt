/*
 * Launches MainActivity under Robolectric after seeding preferences, network state and optional
 * playlists, then checks the home screen, the start-up account sync, the playlist menu and the
 * title's fetch dialog. start writes the sync flag and the API base URL, sets the shadow
 * connectivity online or clears all networks, initialises Dependencies and inserts the playlists,
 * all before the launch. library reads the stored playlists back through the DAO as name and
 * browseId pairs. waitForText polls the UI, because the lists load off the main thread.
 */
package app.solveren.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.innertube.Innertube
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubs.innertube.InnertubeStandIn

/** The app's start and its shell: the account sync, the menu over the content, the confirmation dialog, the title's action. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        /**
         * lazy, so the server starts when start first reads it and later reads reuse the same
         * address.
         */
        val standIn by lazy { InnertubeStandIn.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The settings and library a user left, the device's network, then the app's start. */
    private fun start(syncEnabled: Boolean, online: Boolean = true, vararg playlists: String) {
        // commit writes synchronously, so the activity reads these values at launch.
        app.preferences.edit().putBoolean("isYouTubeSyncEnabled", syncEnabled)
            .putString(Innertube.BASE_URL_KEY, standIn).commit()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Online means a network with the internet capability. Offline clears every network, and
        // the no-network test then expects the no-internet toast.
        if (online) shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        else shadowOf(connectivity).clearAllNetworks()
        Dependencies.init(app)
        // Inserted after Dependencies.init and before the launch, so the list is in the database
        // from the first frame.
        playlists.forEach { io { DatabaseInitializer.Instance.playlistTable.insert(Playlist(0, it, null, true, false, -1)) } }
        ActivityScenario.launch(MainActivity::class.java)
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun library() = io { DatabaseInitializer.Instance.playlistTable.allPreviews().first() }.map { it.playlist.name to it.playlist.browseId }

    /** The library's lists come from the database off the main thread. */
    private fun waitForText(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The clickable node beside the Playlists text; onNode fails if this matches several nodes, so
     * there must be exactly one.
     */
    private val titleAction = hasClickAction() and hasAnySibling(hasText("Playlists"))

    @Test fun startsAndShowsItsHome() {
        start(syncEnabled = false)
        compose.onNodeWithText("Playlists").assertIsDisplayed()
        // Dependencies must hand back the very application object given to init.
        assertSame(app, Dependencies.appContext())
    }

    @Test fun syncAtStartStoresTheAccountsPlaylists() {
        start(syncEnabled = true)
        waitForText("Evening Calm")
        compose.onNodeWithText("Road Trip").assertIsDisplayed()
        // Compared as sets, so the test does not depend on the order in which the playlists are
        // stored.
        assertEquals(setOf("Road Trip" to "VLPLroadtrip", "Evening Calm" to "VLPLevening"), library().toSet())
    }

    @Test fun syncAtStartWithoutNetworkShowsNoInternetAndFetchesNothing() {
        start(syncEnabled = true, online = false)
        compose.waitForIdle()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), library())
    }

    @Test fun menuShowsOverTheContentAndItsDismissHidesIt() {
        start(syncEnabled = false, playlists = arrayOf("Mixtape"))
        waitForText("Mixtape")
        compose.onNodeWithText("Mixtape").performTouchInput { longClick() }
        // The long press opens the menu, which repeats the playlist name, so two nodes match while
        // it is open.
        compose.onAllNodesWithText("Mixtape").assertCountEquals(2)
        // a tap beside the menu, on the shade over the content
        compose.onRoot().performTouchInput { click(bottomRight - Offset(4f, 4f)) }
        // After the dismiss only the list's own item is left.
        compose.onAllNodesWithText("Mixtape").assertCountEquals(1)
    }

    @Test fun confirmationDialogCancelOnlyCancelsAndConfirmRunsTheFetch() {
        start(syncEnabled = false)
        compose.onNode(titleAction).performClick()
        compose.onNodeWithText("Cancel").performClick()
        // Cancel closes the dialog without a fetch: no Fetch button remains and the library stays
        // empty.
        compose.onAllNodesWithText("Fetch").assertCountEquals(0)
        assertEquals(emptyList<Any>(), library())

        compose.onNode(titleAction).performClick()
        compose.onNodeWithText("Fetch").performClick()
        compose.onAllNodesWithText("Fetch").assertCountEquals(0)
        waitForText("Evening Calm")
        // Confirm runs the fetch, which stores two playlists.
        assertEquals(2, library().size)
    }

    @Test fun titleActionDoesNothingWhileDisabled() {
        // with the sync on, the title offers no fetch
        start(syncEnabled = true)
        // Waits for the sync to finish first, so the click happens while the action is disabled.
        waitForText("Evening Calm")
        compose.onNode(titleAction).performClick()
        compose.onAllNodesWithText("Fetch").assertCountEquals(0)
    }
}
