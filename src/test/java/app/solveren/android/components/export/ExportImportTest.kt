package app.solveren.android.components.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.components.import_.ImportMigration
import app.solveren.android.components.import_.ImportSettings
import app.solveren.android.components.import_.rememberImportMigration
import app.solveren.android.components.import_.rememberImportSettings
import app.solveren.android.core.database.DatabaseInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The data settings' export and import dialogs, in a host that draws them as the settings will. */
@RunWith(RobolectricTestRunner::class)
class ExportImportTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Context = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseInitializer.Instance

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun library() = io { db.playlistTable.allPreviews().first() }.map { it.playlist.name }

    @Test fun exportTheLibraryAndSettingsThenImportThemBack() {
        Dependencies.init(app)
        io { db.playlistTable.insert(Playlist(0, "Road Trip", "VLPLroadtrip", false, true, -1)) }
        app.preferences.edit().putBoolean("isYouTubeSyncEnabled", true).putString("innertubeBaseUrl", "http://a,\"b\"").putLong("playEventsType", 2).commit()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val exportingDatabase = mutableStateOf(false)
        val exportingSettings = mutableStateOf(false)
        lateinit var imports: Pair<ImportMigration, ImportSettings>
        activity.setContent {
            rememberExportDatabaseDialog().Render(exportingDatabase)
            rememberExportSettingsDialog().Render(exportingSettings)
            imports = rememberImportMigration() to rememberImportSettings()
        }

        // Each file the picker gives: the export writes it, the import reads it.
        val files = listOf("content://files/data.zip", "content://files/settings.csv").map { Uri.parse(it) to ByteArrayOutputStream() }
        fun pick(file: Pair<Uri, ByteArrayOutputStream>, export: Boolean) {
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            val resolver = shadowOf(app.contentResolver)
            if (export) resolver.registerOutputStream(file.first, file.second)
            else resolver.registerInputStream(file.first, ByteArrayInputStream(file.second.toByteArray()))
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(file.first))
        }

        exportingDatabase.value = true
        compose.onNodeWithText("Confirm").performClick()
        pick(files[0], true)
        exportingSettings.value = true
        compose.onNodeWithText("Confirm").performClick()
        pick(files[1], true)
        // each export ends in the done toast
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.shownToastCount() == 2 }

        // The library and the settings change; the imports bring them back.
        io {
            db.playlistTable.delete(db.playlistTable.allPreviews().first().single().playlist.id)
            db.playlistTable.insert(Playlist(0, "Other", null, true, false, -1))
        }
        app.preferences.edit().clear().putBoolean("isYouTubeSyncEnabled", false).commit()
        compose.runOnIdle { imports.first.onShortClick() }
        pick(files[0], false)
        compose.runOnIdle { imports.second.onShortClick() }
        pick(files[1], false)
        compose.waitUntil(10_000) { library() == listOf("Road Trip") && app.preferences.all.size == 3 }
        assertEquals(mapOf("isYouTubeSyncEnabled" to true, "innertubeBaseUrl" to "http://a,\"b\"", "playEventsType" to 2L), app.preferences.all)
    }
}
