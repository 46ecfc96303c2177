/*
 * Builds the data card from six tapped entries. The two export entries each share a Boolean state
 * with an export dialog that is rendered after the card. The two import entries call onShortClick
 * on a remembered import helper. The last two call an action built from the current context.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.solveren.android.components.export.Render
import app.solveren.android.components.export.rememberExportDatabaseDialog
import app.solveren.android.components.export.rememberExportSettingsDialog
import app.solveren.android.components.import_.rememberImportMigration
import app.solveren.android.components.import_.rememberImportSettings
import app.solveren.android.updater.ui.ContextAction
import com.nevar.nzik.R

/**
 * The data settings: exporting and importing the database and the settings, clearing the listening
 * history, the system's page of the app.
 */
@Composable
fun DataSettings() {
    val context = LocalContext.current
    val exportDatabase = rememberExportDatabaseDialog()
    val exportSettings = rememberExportSettingsDialog()
    val importMigration = rememberImportMigration()
    val importSettings = rememberImportSettings()
    // The same state object is handed both to an entry's action and to Render below. remember
    // keeps it across recompositions, so a flag set by a tap is not reset to false.
    val exportingDatabase = remember { mutableStateOf(false) }
    val exportingSettings = remember { mutableStateOf(false) }
    // Keyed on context, so the action is rebuilt when the context changes instead of holding the
    // old one.
    val clearHistory = remember(context) { ContextAction(context, 6) }
    val appInfo = remember(context) { ContextAction(context, 7) }
    SettingsSectionCard(stringResource(R.string.data), R.drawable.data) {
        // This remember has no key, so the action keeps the first state object it got. That holds
        // because exportingDatabase is itself remembered and never replaced.
        SettingsEntry(stringResource(R.string.export_database), remember { BooleanStateAction(exportingDatabase, 4) })
        SettingsEntry(stringResource(R.string.import_database)) { importMigration.onShortClick() }
        SettingsEntry(stringResource(R.string.export_settings), remember { BooleanStateAction(exportingSettings, 4) })
        SettingsEntry(stringResource(R.string.import_settings)) { importSettings.onShortClick() }
        SettingsEntry(stringResource(R.string.clear_history)) { clearHistory() }
        SettingsEntry(stringResource(R.string.app_info)) { appInfo() }
    }
    // Called after the card, so the dialogs sit outside its column. Each one gets the same flag as
    // its entry.
    exportDatabase.Render(exportingDatabase)
    exportSettings.Render(exportingSettings)
}
