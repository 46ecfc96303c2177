/*
 * Compose UI tests of the updater, run under Robolectric. Each test writes the release-feed URL (a
 * path on the local ReleasesStandIn server) and the auto-check mode to the preferences, launches
 * MainActivity, and drives its screens by their visible text. Results are read both from the UI
 * and from the Updater and UpdateDownloadManager singletons. Waits poll for up to 30 seconds, and
 * @After resets the singletons because they keep their state between tests in the same process.
 */
package app.solveren.android.updater

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.it.eltavan.rimusic.enums.CheckUpdateState
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.MainActivity
import app.solveren.android.updater.services.UpdateDownloadManager
import app.solveren.android.updater.services.Updater
import app.solveren.android.updater.ui.MajorUpdateWarningDialog
import app.solveren.android.updater.ui.NewUpdateAvailableDialog
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.releases.ReleasesStandIn

/** The updater's jobs from the app's start, against the release feed's stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    companion object {
        /**
         * Lazy in the companion: the feed server starts on first use and keeps one base URL for
         * every test.
         */
        val standIn by lazy { ReleasesStandIn.start() }
    }

    /**
     * An empty rule launches no activity itself, so ActivityScenario launches MainActivity and the
     * rule finds its content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so the application is looked up on each use rather than stored.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Settings as a user left them (the feed's URL, the auto-check mode), then the app's start. */
    private fun start(feed: String, mode: CheckUpdateState? = null) {
        // A null mode makes putString remove the key, so a start without a mode falls back to the
        // app's default; commit lands both values before the launch reads them.
        app.preferences.edit().putString(Updater.BASE_URL_KEY, feed).putString("checkUpdateState", mode?.name).commit()
        ActivityScenario.launch(MainActivity::class.java)
    }

    /** From the start's prompt of a newer version to the update screen. */
    private fun openUpdateScreen(feed: String = "$standIn/music/player") {
        start(feed, CheckUpdateState.Ask)
        // With Ask, the start's check shows its prompt, and "View GitHub" appears with it.
        waitFor("View GitHub")
        compose.onNodeWithText("Release").performClick()
        waitFor("Check for updates")
        // the start's check ends with its changelogs; a check asked for while one runs is not started
        compose.waitUntil(30_000) { Updater.status != Updater.Status.Checking && !Updater.isFetchingFastlane }
    }

    /**
     * Changes only the stored feed URL, so the next "Check for updates" click queries the new path
     * without a restart.
     */
    private fun feed(url: String) = app.preferences.edit().putString(Updater.BASE_URL_KEY, url).commit()

    /**
     * runCatching turns a failed assertExists into false, so waitUntil keeps polling instead of
     * failing on the first miss.
     */
    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess
    }

    private fun waitForCheck() = compose.waitUntil(30_000) { Updater.status != Updater.Status.Checking }

    /** The app's objects outlive a test in this process: leave them as a new start finds them. */
    @After fun reset() {
        Dependencies.init(app)
        UpdateDownloadManager.cancelDownload(app)
        NewUpdateAvailableDialog.onDismiss()
        NewUpdateAvailableDialog.isCancelled = false
        MajorUpdateWarningDialog.hide()
    }

    @Test fun checkNowShowsTheNewVersionUpToDateOrTheError() {
        openUpdateScreen()
        compose.onNodeWithText("View GitHub").assertDoesNotExist()
        // The "player-same" feed serves the installed version, 5.0.1-m, so the check ends as up to
        // date with that version's changelog.
        feed("$standIn/music/player-same")
        compose.onNodeWithText("Check for updates").performClick()
        waitFor("What is new in 5.0.1: fixes.")
        compose.onNodeWithText("Up to date (5.0.1-m)").assertExists()
        assertEquals("Checking for updates…", ShadowToast.getTextOfLatestToast())

        // the newest release that is no pre-release, its notes and its version's changelog
        feed("$standIn/music/player")
        compose.onNodeWithText("Check for updates").performClick()
        waitFor("New version available: Music 5.1.0")
        compose.onNodeWithText("Faster start and a new queue view.").assertExists()
        waitFor("What is new in 5.1.0: the queue view shows the next songs.")
        compose.onNodeWithText("What's new in v5.1.0-m").assertExists()

        // ServerSocket(0) binds a free port and use closes it at once, so the URL names a port
        // with nothing listening and the check must fail to connect.
        feed("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/music/player")
        compose.onNodeWithText("Check for updates").performClick()
        waitFor("Could not check for updates")
    }

    @Test fun askPromptsAtStartAndItsDismissalIsKept() {
        start("$standIn/music/player", CheckUpdateState.Ask)
        waitFor("New version available: Music 5.1.0")
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("New version available:", substring = true).assertDoesNotExist()
        assertTrue(app.preferences.getBoolean("updateCancelled", false))

        // a dismissed prompt stays dismissed at the next start
        NewUpdateAvailableDialog.isCancelled = false
        start("$standIn/music/player", CheckUpdateState.Ask)
        waitForCheck()
        compose.waitForIdle()
        compose.onNodeWithText("New version available:", substring = true).assertDoesNotExist()

        // with Enabled the start checks without a prompt
        app.preferences.edit().putBoolean("updateCancelled", false).commit()
        start("$standIn/music/player-major", CheckUpdateState.Enabled)
        waitForCheck()
        // The check still finds the major release; Enabled mode only keeps its warning dialog from
        // showing.
        assertEquals(Updater.Status.UpdateAvailable, Updater.status)
        compose.waitForIdle()
        compose.onNodeWithText("This is a major update.", substring = true).assertDoesNotExist()
    }

    @Test fun autoCheckModeCycles() {
        openUpdateScreen()
        // openUpdateScreen leaves the mode at Ask, so each click advances Ask → Enabled → Disabled
        // → Ask, and the stored name is checked after each step.
        for ((label, mode) in listOf("check" to CheckUpdateState.Enabled, "don't check" to CheckUpdateState.Disabled, "check and ask" to CheckUpdateState.Ask)) {
            compose.onNodeWithText("At start:", substring = true).performClick()
            compose.onNodeWithText("At start: $label").assertExists()
            assertEquals(mode.name, app.preferences.getString("checkUpdateState", null))
        }
    }

    @Test fun downloadCompletesWithTheFeedsBytes() {
        openUpdateScreen()
        compose.onNodeWithText("Download").performClick()
        waitFor("Update downloaded")
        // The cast fails the test if the download ended in any state other than Completed.
        val done = UpdateDownloadManager.downloadState as UpdateDownloadManager.DownloadState.Completed
        // 13 characters repeated 3,000 times: 39,000 bytes that must arrive unchanged from the
        // feed.
        assertEquals("APK of 5.1.0;".repeat(3000), done.file.readText())

        // the completed download's card asks before it hands the APK to the installer
        compose.onNodeWithText("Update downloaded").performClick()
        compose.onNodeWithText("Install").performClick()
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        // The installer intent's data URI is read through the content resolver and must give the
        // same bytes as the file.
        assertEquals("APK of 5.1.0;".repeat(3000), app.contentResolver.openInputStream(install.data!!)!!.reader().readText())
        compose.onNodeWithText("Install the downloaded update?", substring = true).assertDoesNotExist()
    }

    @Test fun cancelStopsTheDownload() {
        // The "player-slow" feed keeps the download running long enough for Cancel to hit it
        // mid-way.
        openUpdateScreen("$standIn/music/player-slow")
        compose.onNodeWithText("Download").performClick()
        waitFor("Downloading 5.0.1-m → v5.1.0-m")
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        assertEquals(UpdateDownloadManager.DownloadState.Idle, UpdateDownloadManager.downloadState)
        compose.onNodeWithText("Downloading", substring = true).assertDoesNotExist()
        assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast())
        // Waits briefly so a late progress update from the cancelled transfer would show up as a
        // state other than Idle.
        Thread.sleep(300)
        assertEquals(UpdateDownloadManager.DownloadState.Idle, UpdateDownloadManager.downloadState)
        // Cancelling also removes the partial APK from the cache's updates directory.
        assertFalse(File(app.cacheDir, "updates/v5.1.0-m.apk").exists())
    }

    @Test fun majorUpdateWarnsAtStart() {
        start("$standIn/music/player-major", CheckUpdateState.Ask)
        waitFor("This is a major update.")
        compose.onNodeWithText("New version available:", substring = true).assertDoesNotExist()
        // Clicking the node whose text holds "Migrating" dismisses the warning.
        compose.onNodeWithText("Migrating", substring = true).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("This is a major update.", substring = true).assertDoesNotExist()
    }

    @Test fun buildChannelChangeWarnsUntilGotIt() {
        // The stored channel says beta, but the build says stable, so the start shows the change
        // warning until the user acknowledges it.
        app.preferences.edit().putString("buildChannel", "beta").commit()
        start("$standIn/music/player")
        waitFor("From beta to stable")
        compose.onNodeWithText("This build is a stable one", substring = true).assertExists()
        compose.onNodeWithText("Got it").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("From beta to stable").assertDoesNotExist()
        // "Got it" stores the build's own channel, so the warning does not come back at the next
        // start.
        assertEquals("stable", app.preferences.getString("buildChannel", null))
    }
}
