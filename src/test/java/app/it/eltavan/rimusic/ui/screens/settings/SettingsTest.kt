/*
 * Drives the settings screen of a MainActivity launched under Robolectric through Compose test
 * actions, then checks the effects in the shared preferences, the app database, started intents,
 * drawn pixels and toasts. Each test starts with openSettings, which initialises Dependencies,
 * launches the activity into the lateinit scenario and taps the header's Settings button. Helpers
 * such as background and pick go through that scenario, so they only work after openSettings.
 * Database state is read with raw SQL counts or DAO flows run on Dispatchers.IO. Asynchronous UI
 * work is awaited with waitUntil and a ten-second limit.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.it.eltavan.rimusic.models.Event
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.styling.DefaultDarkColorPalette
import app.it.eltavan.rimusic.ui.styling.DefaultLightColorPalette
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.MainActivity
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.piped.Piped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.piped.PipedStandIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** The settings, opened from the home's header: appearance, the library card, data, the Piped account and About. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * An empty rule sets no content of its own and finds whatever the launched activity composes,
     * so every lookup through it needs openSettings to have run first.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so each read returns the application of the current Robolectric sandbox instead of
     * keeping one across tests.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it returns whatever DatabaseInitializer.Instance holds at the moment of the
     * call; the tests only read it after Dependencies.init.
     */
    private val db get() = DatabaseInitializer.Instance
    /**
     * Set by openSettings; background and pick reach the activity through it, and the export test
     * closes it before launching again.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Runs a suspending DAO call to completion on the IO dispatcher and returns its value,
     * blocking the test thread so the next assertion sees the write.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Returns the row count from column 0 of the first result row; use closes the cursor. The name
     * is spliced into the SQL, so it must be a literal table name such as SearchQuery or Event.
     */
    private fun count(table: String) = db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /** The app's start, then the header's settings button. */
    private fun openSettings() {
        // Must come before the launch; the export test also calls it earlier, to seed the database
        // before this second call.
        Dependencies.init(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithContentDescription("Settings").performClick()
    }

    /**
     * Scrolls the match into view before tapping, since lower rows of the long settings list may
     * be off screen; it fails if the text matches no node or several.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** Moves the first of the sliders that [matcher] finds to [value]. */
    private fun setProgress(matcher: SemanticsMatcher, value: Float) =
        compose.onAllNodes(matcher and SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }

    /** The colour the app draws behind the screen's content, at its bottom left corner. */
    private fun background(): Int {
        // Lets recomposition and drawing settle, so the sampled pixel reflects the latest theme.
        compose.waitForIdle()
        var pixel = 0
        // onActivity runs the block with the activity on the main thread, so pixel is written
        // before the function returns it.
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // GraphicsMode NATIVE makes Robolectric render real pixels into the ARGB_8888 bitmap;
            // the class annotation is what lets the colour checks work.
            view.draw(Canvas(bitmap))
            // Two pixels in from the left and bottom edges: for a view 800 pixels high that is (2,
            // 798).
            pixel = bitmap.getPixel(2, view.height - 2)
        }
        return pixel
    }

    /**
     * Returns the raw stored value or null, typed as it was stored, so the assertions compare
     * against Boolean, String, Float, Int or Long values exactly.
     */
    private fun setting(key: String) = app.preferences.all[key]

    /**
     * Starts in PitchBlack, whose background must be plain black, then taps the presets in order.
     * Each later preset overwrites keys written by the earlier one, and Preset 3 stores
     * presetOption false. After Preset 1 sets colorPaletteMode to System, the background is
     * expected to match the default light palette under Robolectric's default, non-night
     * configuration.
     */
    @Test fun eachPresetStoresItsValuesAndTheThemeFollowsThePaletteMode() {
        // commit writes synchronously, so the mode is stored before the activity reads it at
        // launch.
        app.preferences.edit().putString("colorPaletteMode", "PitchBlack").commit()
        openSettings()
        assertEquals(Color.Black.toArgb(), background())

        click("Preset 1")
        // Lets the click's preference writes finish before the reads below.
        compose.waitForIdle()
        // The two lists pair by position; 75f and 0f show that these values are stored as Floats.
        assertEquals(listOf(true, "Essential", "Biggest", 75f, 0f, "System"),
            listOf("presetOption", "playerType", "playerTimelineSize", "thumbRoundnessPerc", "playerOffset", "colorPaletteMode").map(::setting))
        assertEquals(DefaultLightColorPalette.background0.toArgb(), background())

        click("Preset 2")
        compose.waitForIdle()
        assertEquals(listOf(true, "Modern", "Big", 100f, 18f, -32f, true),
            listOf("presetOption", "playerType", "carouselSize", "thumbRoundnessPerc", "playerOffset", "blurStrengthLandscape", "showThumbnail").map(::setting))

        click("Preset 3")
        compose.waitForIdle()
        assertEquals(listOf(false, "Modern", "Modern", false, true, false),
            listOf("presetOption", "playerType", "playerInfoType", "showPlayerTimeline", "showPlayerActionsBar", "artistSectionFolder").map(::setting))
    }

    @Test fun aSetterStoresItsSettingAndTheCustomColoursApplyAndReset() {
        openSettings()
        // click needs a single match, so Modern must appear only once on this screen; the export
        // test relies on the same tap.
        click("Modern")
        compose.waitForIdle()
        assertEquals("Modern", setting("playerInfoType"))

        click("Custom colours")
        // Matching only nodes inside a dialog keeps the screen's own sliders out, and the first
        // slider there is set to 0.5.
        setProgress(hasAnyAncestor(isDialog()), 0.5f)
        compose.onNodeWithText("Apply").performClick()
        // Apply disappearing shows that the dialog has closed before the stored value is read.
        compose.onNodeWithText("Apply").assertDoesNotExist()
        // The expected value is the ARGB Int of an opaque grey with each channel at 0.5, so the
        // colour is stored as an Int.
        assertEquals(Color(0.5f, 0.5f, 0.5f).toArgb(), setting("customBackground0"))

        click("Custom colours")
        // Default dark also closes the dialog, which the next line checks before the keys are
        // read.
        compose.onNodeWithText("Default dark").performClick()
        compose.onNodeWithText("Default dark").assertDoesNotExist()
        val dark = DefaultDarkColorPalette
        // Pairs by position, e.g. background0 with customBackground0 and accent with customAccent.
        assertEquals(listOf(dark.background0, dark.background1, dark.background2, dark.background3, dark.background4, dark.text,
            dark.textSecondary, dark.textDisabled, dark.iconButtonPlayer, dark.accent).map { it.toArgb() },
            listOf("Background0", "Background1", "Background2", "Background3", "Background4", "Text", "TextSecondary",
                "TextDisabled", "IconButtonPlayer", "Accent").map { setting("custom$it") })
    }

    @Test fun theLibraryCardSetsALimitAndPurgesTheRecentSearches() {
        openSettings()
        // The slider is found as the sibling of its label, so the label must read 10 when the
        // screen opens; after the move to 42, both the label and maxRecentSearches follow.
        setProgress(hasAnySibling(hasText("Recent searches shown: 10")), 42f)
        compose.onNodeWithText("Recent searches shown: 42").assertExists()
        assertEquals(42, setting("maxRecentSearches"))

        // Rows go in through raw SQL with a bound parameter, after the screen is already open.
        listOf("lo-fi", "jazz").forEach { db.openHelper.writableDatabase.execSQL("INSERT INTO SearchQuery (query) VALUES (?)", arrayOf(it)) }
        click("Clear")
        // The purge is not awaited by the click, so the test polls the row count until it reaches
        // zero.
        compose.waitUntil(10_000) { count("SearchQuery") == 0 }
    }

    @Test fun clearHistoryKeepsTheSongsAndAppInfoOpensTheSystemPage() {
        openSettings()
        io {
            db.songTable.insertIgnore(Song("s1", "Morning Light", null, null, null, null, 1, -1))
            db.eventTable.insert(Event(0, "s1", 1000, 10))
        }
        // Creates a waveforms directory holding a file named after the song; assertFalse then
        // expects clearing the history to remove that whole directory.
        val waveforms = File(app.filesDir, "waveforms").apply { mkdirs(); resolve("s1").writeText("bars") }
        click("Clear the listening history")
        compose.waitUntil(10_000) { count("Event") == 0 }
        // The songs stay: one Song row remains after every Event row is gone.
        assertEquals(1, count("Song"))
        assertFalse(waveforms.exists())

        click("App info")
        // Robolectric records started activities instead of running them; nextStartedActivity pops
        // the latest one, expected to be the app-details intent with a package: URI for this app.
        val intent = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(listOf("android.settings.APPLICATION_DETAILS_SETTINGS", "package:${app.packageName}"), listOf(intent.action, intent.dataString))
    }

    /** The system's picker gives [file]: an export writes it, an import reads it. */
    private fun pick(file: Pair<Uri, ByteArrayOutputStream>, export: Boolean) = scenario.onActivity { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The shadow resolver serves registered streams for a URI. An export captures the app's
        // writes in the buffer, and an import reads a copy of those bytes, so an import must
        // follow its export.
        val resolver = shadowOf(app.contentResolver)
        if (export) resolver.registerOutputStream(file.first, file.second)
        else resolver.registerInputStream(file.first, ByteArrayInputStream(file.second.toByteArray()))
        // Answers the pending request with RESULT_OK and the URI as its data, as the system picker
        // would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(file.first))
    }

    /**
     * Pairs the playlist names with the Song row count, e.g. (listOf("Road Trip"), 1) after the
     * import below.
     */
    private fun library() = io { db.playlistTable.allPreviews().first() }.map { it.playlist.name } to count("Song")

    @Test fun theDatabaseAndSettingsExportedComeBackInAFreshStart() {
        // Initialised here so the database can be seeded before openSettings launches the app.
        Dependencies.init(app)
        io {
            db.songTable.insertIgnore(Song("s1", "Morning Light", null, null, null, null, 1, -1))
            db.playlistTable.insert(Playlist(0, "Road Trip", null, true, false, -1))
        }
        // a setting whose text holds the file's separator and quote, and one of another type
        app.preferences.edit().putString("innertubeBaseUrl", "http://a,\"b\"").putLong("playEventsType", 2).commit()
        openSettings()
        click("Modern")
        // Two content URIs, each with a buffer for the bytes written: files[0] for the database
        // and files[1] for the settings.
        val files = listOf("content://files/data.zip", "content://files/settings.csv").map { Uri.parse(it) to ByteArrayOutputStream() }
        click("Export database")
        // The picker request is taken only after Confirm, so pick needs this tap first.
        compose.onNodeWithText("Confirm").performClick()
        pick(files[0], export = true)
        click("Export settings")
        compose.onNodeWithText("Confirm").performClick()
        pick(files[1], export = true)
        // Idles the main looper on each poll so pending toasts are shown; a count of two marks
        // both exports as done.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.shownToastCount() == 2 }
        // Closed so that the next openSettings launches a fresh activity after the wipe.
        scenario.close()

        // a fresh start: an empty library, no settings
        io { db.openHelper.writableDatabase.run { execSQL("DELETE FROM Playlist"); execSQL("DELETE FROM Song") } }
        // clear removes every setting, including the two seeded values and playerInfoType, so the
        // later checks can only pass through the import.
        app.preferences.edit().clear().commit()
        openSettings()
        click("Import database")
        pick(files[0], export = false)
        click("Import settings")
        pick(files[1], export = false)
        // Both imports finish asynchronously, so the test polls for the playlist, the single song
        // and the Modern setting together.
        compose.waitUntil(10_000) { library() == (listOf("Road Trip") to 1) && setting("playerInfoType") == "Modern" }
        // The comma and quotes come back intact, and playEventsType comes back as the Long 2L
        // rather than as text.
        assertEquals(listOf("http://a,\"b\"", 2L), listOf(setting("innertubeBaseUrl"), setting("playEventsType")))
    }

    // Each tap on "Choose an instance" fetches the list again, after a choice or a tap beside the menu.
    @Test fun theInstancePickerReopensAndAChoiceFillsTheAccount() {
        // Stored before launch, so the picker fetches its list from the address that
        // PipedStandIn.start returns.
        app.preferences.edit().putString(Piped.INSTANCES_URL_KEY, PipedStandIn.start()).commit()
        openSettings()
        // Shadows the class's pick: it taps the picker, then waits until an item named name
        // appears.
        fun pick(name: String) {
            click("Choose an instance")
            compose.waitUntil(10_000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        }
        pick("harbour.piped")
        // A tap at (4, 4), beside the menu, closes it; the wait below expects harbour.piped to be
        // gone.
        compose.onRoot().performTouchInput { click(Offset(4f, 4f)) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("harbour.piped").fetchSemanticsNodes().isEmpty() }
        pick("tidewater.piped")
        // Choosing an instance fills the account's instance name and API URL, which the next two
        // lines check.
        compose.onNodeWithText("tidewater.piped").performClick()
        compose.onNodeWithText("Instance: tidewater.piped").assertExists()
        compose.onNodeWithText("API URL: https://api.tidewater.piped.example").assertExists()
        // Reopening after a choice must show the fetched list again.
        pick("harbour.piped")
    }

    /**
     * Repository starts an ACTION_VIEW intent for the project's page; Update opens a screen that
     * offers Check for updates.
     */
    @Test fun aboutOpensALinkAndTheUpdateScreen() {
        openSettings()
        click("Repository")
        val intent = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://github.com/example-group/example-app"), listOf(intent.action, intent.dataString))

        click("Update")
        compose.onNodeWithText("Check for updates").assertExists()
    }
}
