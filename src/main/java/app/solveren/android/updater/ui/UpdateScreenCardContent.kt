/*
 * Draws the release card's body as a composable that is invoked like a function with a
 * ColumnScope. It reads refreshState, expandedState and changelogState while composing, so a
 * change to any of them recomposes the title row, the notes and the extra changelog. The notes'
 * click handler receives expandedState through UpdateScreenToggle. The download button receives
 * the context and versionName through UpdateScreenStartDownloadOrShare, so this class only builds
 * the layout.
 */
package app.solveren.android.updater.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularWavyProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/**
 * The body of the update screen's release card: the release's title and version (a spinner while
 * [refreshState] is set), its notes, three lines of them until a click expands them (and then the
 * version's changelog from [changelogState] too, when [isFastlane]), and the download button.
 */
class UpdateScreenCardContent(
    private val changelogState: MutableState<String?>,
    private val expandedState: MutableState<Boolean>,
    private val context: Context,
    private val isFastlane: Boolean,
    private val changelog: String,
    private val versionName: String,
    private val releaseTitle: String,
    private val refreshState: MutableState<Boolean>,
) {
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Palette and typography are fetched on every composition rather than held in fields.
        val palette = Dependencies.colorPalette()
        val typography = Dependencies.typography()
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the 20dp spinner leaves, so a long title
            // cannot push the spinner out of the row.
            BasicText(releaseTitle, style = typography.l.bold.color(palette.text), modifier = Modifier.weight(1f))
            if (refreshState.value) CircularWavyProgressIndicator(Modifier.size(20.dp), color = palette.accent)
        }
        BasicText(versionName, style = typography.s.color(palette.accent), modifier = Modifier.padding(horizontal = 16.dp))
        // Int.MAX_VALUE lifts the limit when expanded. When collapsed, text past three lines ends
        // in an ellipsis. clickable comes before padding, so the 16dp padding is part of the
        // tappable area.
        BasicText(
            changelog,
            style = typography.s.color(palette.text),
            maxLines = if (expandedState.value) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth().clickable(onClick = UpdateScreenToggle(false, expandedState, 0)).padding(16.dp),
        )
        // Copied into a local because a MutableState's value cannot be smart-cast, and the null
        // check below must hold for the text call.
        val fastlane = changelogState.value
        // All three must hold, so with isFastlane false a loaded changelogState is never shown.
        if (expandedState.value && isFastlane && fastlane != null)
            BasicText(fastlane, style = typography.s.color(palette.text), modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
        // Arrangement.End puts the button at the row's right end.
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp), horizontalArrangement = Arrangement.End) {
            // clip precedes background so the accent fill takes the rounded shape, and the padding
            // after clickable lies inside both the fill and the tap area.
            BasicText(
                stringResource(R.string.download),
                style = typography.s.semiBold.color(Color.White),
                modifier = Modifier
                    .clip(Dependencies.uiRoundnessShape())
                    .background(palette.accent)
                    .clickable(onClick = UpdateScreenStartDownloadOrShare(context, versionName))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
    }
}
