package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.solveren.android.updater.ui.UpdateScreenMenuAction
import com.nevar.nzik.R

/** The data settings: clearing the listening history, the system's page of the app. */
@Composable
fun DataSettings() {
    val context = LocalContext.current
    val clearHistory = remember(context) { UpdateScreenMenuAction(context, 6) }
    val appInfo = remember(context) { UpdateScreenMenuAction(context, 7) }
    SettingsSectionCard(stringResource(R.string.data), R.drawable.data) {
        SettingsEntry(stringResource(R.string.clear_history)) { clearHistory() }
        SettingsEntry(stringResource(R.string.app_info)) { appInfo() }
    }
}
