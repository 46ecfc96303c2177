/*
 * Lays out a section header: the bold title at the start and, only when an icon id is given, a
 * tinted clickable icon at the end. Clicks go to a TitleAction built with id 0, which runs
 * onAction only if it is non-null and the action is enabled. When disabled, the icon takes the
 * disabled text colour instead of the accent.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.utils.bold
import app.solveren.android.Dependencies

/** A section title, with an action icon when [iconId] is given (told by [iconDescription]); the action runs only while enabled. */
@Composable
fun Title(
    title: String,
    modifier: Modifier = Modifier,
    iconId: Int? = null,
    iconDescription: String? = null,
    onActionEnabled: Boolean = true,
    onAction: (() -> Unit)? = null,
) {
    val colorPalette = Dependencies.colorPalette()
    // SpaceBetween places the title at the start and the icon at the far end of the full width.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicText(title, style = Dependencies.typography().l.bold)
        // The click handler is remembered on onActionEnabled and onAction, so a change to either
        // builds a new TitleAction and a click never uses a stale flag or action. With iconId
        // null, nothing is drawn and onAction cannot be reached.
        if (iconId != null) Image(
            painter = painterResource(iconId),
            contentDescription = iconDescription,
            colorFilter = ColorFilter.tint(if (onActionEnabled) colorPalette.accent else colorPalette.textDisabled),
            modifier = Modifier
                .clickable(onClick = remember(onActionEnabled, onAction) { TitleAction(onActionEnabled, onAction, 0) })
                .padding(4.dp)
                .height(24.dp),
        )
    }
}
