package app.solveren.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.it.eltavan.rimusic.enums.CheckUpdateState
import app.it.eltavan.rimusic.enums.NavRoutes
import app.it.eltavan.rimusic.ui.styling.LocalAppearance
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.updater.services.Updater
import app.solveren.android.updater.ui.MajorUpdateWarningDialog
import app.solveren.android.updater.ui.NewUpdateAvailableDialog
import app.solveren.android.updater.ui.UpdateScreen
import com.nevar.nzik.R

/** The app's start: creates its classes, then shows the theme and the navigation host. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dependencies.init(this)
        val checkUpdateState = preferences.getString("checkUpdateState", null)
        // at start: with Ask, a newer version is prompted for, unless its prompt was dismissed
        if (checkUpdateState in listOf(CheckUpdateState.Ask.name, CheckUpdateState.Enabled.name))
            Updater.checkForUpdate(false, false, checkUpdateState == CheckUpdateState.Ask.name && !preferences.getBoolean("updateCancelled", false))
        setContent { startApp() }
    }

    @Composable
    private fun startApp() {
        val appearance = LocalAppearance.current
        CompositionLocalProvider(LocalAppearance provides appearance) {
            val navController = rememberNavController()
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.fillMaxSize().background(appearance.colorPalette.background0),
            ) {
                composable("home") {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        BasicText(stringResource(R.string.app_name), style = appearance.typography.l)
                    }
                }
                composable(NavRoutes.update.name) { UpdateScreen(navController) }
            }
            NewUpdateAvailableDialog.Render(onConfirm = { NewUpdateAvailableDialog.onDismiss(); navController.navigate(NavRoutes.update.name) })
            MajorUpdateWarningDialog.Render(onDismiss = MajorUpdateWarningDialog::hide)
        }
    }
}
