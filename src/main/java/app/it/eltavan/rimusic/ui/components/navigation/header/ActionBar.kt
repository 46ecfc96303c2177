/*
 * Draws a header row holding one settings icon, pushed to the row's end and tinted with the
 * palette's text colour. A tap sends the navigation host to the settings route.
 */
package app.it.eltavan.rimusic.ui.components.navigation.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.it.eltavan.rimusic.enums.NavRoutes
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** The header's action bar: its settings button opens the settings. */
@Composable
fun ActionBar(navController: NavController) {
    // a group of its own: the header's actions are not read with the screen's content
    Row(
        Modifier.fillMaxWidth().semantics { isTraversalGroup = true }.padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        // This navigates to the bare name "settings" rather than through navigateHere, which would
        // append "/<key>". Because clickable comes before padding, the tap area is the 24dp-high
        // icon plus its 4dp padding.
        Image(
            painter = painterResource(R.drawable.settings),
            contentDescription = stringResource(R.string.settings),
            colorFilter = ColorFilter.tint(Dependencies.colorPalette().text),
            modifier = Modifier.clickable { navController.navigate(NavRoutes.settings.name) }.padding(4.dp).height(24.dp),
        )
    }
}
