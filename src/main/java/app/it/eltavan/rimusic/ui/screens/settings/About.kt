/*
 * Composes the About settings card: four link entries share one URI handler, and a last entry
 * navigates to the update screen.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.it.eltavan.rimusic.enums.NavRoutes
import com.nevar.nzik.R

/** About: the project's links and the update screen. */
@Composable
fun About(navController: NavController) {
    val context = LocalContext.current
    // Keyed on context, so the handler is rebuilt only when the context changes.
    val uriHandler = remember(context) { AndroidUriHandler(context) }
    SettingsSectionCard(stringResource(R.string.about), R.drawable.information) {
        // Each entry's list index becomes AboutLinkOpener's classId, so this order decides which
        // link opens; index 3 falls to its else branch, the feature-request form.
        listOf(R.string.developer, R.string.repository, R.string.report_an_issue, R.string.request_a_feature).forEachIndexed { link, title ->
            SettingsEntry(stringResource(title), remember(uriHandler) { AboutLinkOpener(uriHandler, link) })
        }
        SettingsEntry(stringResource(R.string.update)) { navController.navigate(NavRoutes.update.name) }
    }
}
