/*
 * Shows the chosen Piped instance's name and base URL, both read from preferences with an empty
 * default, and a tappable line that fetches the instance list. A tap sets loadInstances, which
 * restarts the LaunchedEffect keyed on it. The effect fetches the list, opens a menu with one row
 * per instance, then clears the flag. Tapping a row runs a PodcastMenuAction that is given the
 * menu state, the instance, both preferences and both flags.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.screens.podcast.PodcastMenuAction
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.rememberPreference
import app.solveren.android.Dependencies
import com.nevar.nzik.R
import it.eltavan.piped.Piped
import it.eltavan.piped.models.Instance

/**
 * The Piped account's settings (until the settings screens host them): the instance's name and API
 * URL, and a picker over the Piped API's instance list, whose choice fills both.
 */
@Composable
fun PipedAccountSettings() {
    val menuState = LocalMenuState.current
    val url = rememberPreference("pipedApiBaseUrl", "")
    val name = rememberPreference("pipedInstanceName", "")
    // set while the instance list is fetched, cleared once it is shown so that a new tap fetches it again
    val loadInstances = remember { mutableStateOf(false) }
    val instancesShown = remember { mutableStateOf(false) }
    val typography = Dependencies.typography()
    val palette = Dependencies.colorPalette()
    LaunchedEffect(loadInstances.value) {
        // The effect also runs on first composition with the flag false, and this return keeps it
        // from fetching then.
        if (!loadInstances.value) return@LaunchedEffect
        // A failed fetch becomes an empty list through getOrNull().orEmpty(), so the menu still
        // opens, just with no rows.
        val instances = Piped.getInstances().getOrNull().orEmpty()
        // Set before the menu opens. This function never reads it; only the menu action receives
        // it.
        instancesShown.value = true
        menuState.display {
            Column(Modifier.padding(8.dp), Arrangement.spacedBy(8.dp)) {
                instances.forEach { instance: Instance ->
                    BasicText(
                        instance.name, style = typography.s.color(palette.text),
                        modifier = Modifier.fillMaxWidth().clickable(onClick = remember(instance) {
                            // Remembered per instance, so each row keeps one action object across
                            // recompositions.
                            PodcastMenuAction(menuState, instance, url, name, loadInstances, instancesShown, 2)
                        }),
                    )
                }
            }
        }
        // Clearing the flag restarts the effect once more with false, which returns at once.
        // Without it the key would stay true, and a later tap writing true again would be no
        // change, so it would not start a new fetch.
        loadInstances.value = false
    }
    Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.spacedBy(8.dp)) {
        BasicText(stringResource(R.string.piped_account), style = typography.l.bold.color(palette.text))
        // An unset preference shows as nothing after the colon.
        BasicText("${stringResource(R.string.piped_instance)}: ${name.value}", style = typography.s.color(palette.text))
        BasicText("${stringResource(R.string.piped_instance_url)}: ${url.value}", style = typography.s.color(palette.text))
        BasicText(
            stringResource(R.string.piped_choose_instance), Modifier.clickable { loadInstances.value = true },
            typography.s.bold.color(palette.text),
        )
    }
}
