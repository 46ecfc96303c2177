/*
 * Builds Glance widget bodies as composable lambdas for a horizontal and a vertical layout. In the
 * horizontal layout, horizontalContent puts a thumbnail beside a column that composes
 * horizontalSongInfo, which in turn hosts horizontalControls in a row. The vertical layout stacks
 * title, artist, a controls row and the thumbnail. Each layout reads its text from its own
 * Widget.Horizontal or Widget.Vertical state keys.
 */
package app.ixtevik.android.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text

// Shared content lambdas of the horizontal and vertical widget layouts
internal object WidgetLayouts {
    internal val horizontalControls: @Composable RowScope.() -> Unit = { Widget.Horizontal.Controller() }

    /**
     * Title and artist come from the widget's current Glance state. An unset key renders as an
     * empty Text instead of being skipped, so the controls row stays below two text lines.
     */
    internal val horizontalSongInfo: @Composable ColumnScope.() -> Unit = {
        Text(
            currentState(Widget.Horizontal.songTitleKey) ?: ""
        )
        Text(
            currentState(Widget.Horizontal.songArtistKey) ?: ""
        )
        Row(
            modifier = GlanceModifier.padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically,
            content = horizontalControls
        )
    }

    /**
     * The thumbnail is fixed at 120dp with 5dp start and 20dp end padding. The song-info column
     * fills the remaining width and centers its content there.
     */
    internal val horizontalContent: @Composable RowScope.() -> Unit = {
        Widget.Horizontal.Thumbnail(
            modifier = GlanceModifier
                .padding(
                    start = 5.dp,
                    end = 20.dp
                )
                .size(120.dp)
        )
        Column(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = horizontalSongInfo
        )
    }

    internal val verticalControls: @Composable RowScope.() -> Unit = { Widget.Vertical.Controller() }

    /**
     * Unlike the horizontal layout, the controls row here spans the full width on the theme's
     * widgetBackground, and the thumbnail comes last, below the controls.
     */
    internal val verticalContent: @Composable ColumnScope.() -> Unit = {
        Text(
            currentState(Widget.Vertical.songTitleKey) ?: ""
        )
        Text(
            currentState(Widget.Vertical.songArtistKey) ?: ""
        )
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(GlanceTheme.colors.widgetBackground)
                .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically,
            content = verticalControls
        )
        Widget.Vertical.Thumbnail(modifier = GlanceModifier.padding(horizontal = 5.dp))
    }
}
