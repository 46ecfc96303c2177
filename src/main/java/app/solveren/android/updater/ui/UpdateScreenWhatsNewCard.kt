/*
 * Renders the update screen's "what's new" section by composing this class twice. The default kind
 * draws a full-width card with a palette-dependent color and only horizontal padding. Its content
 * lambda then builds a second instance with kind 1 from the same constructor values and invokes it
 * with the card's ColumnScope. That instance draws the header and then either a progress indicator
 * or ChangelogCard, depending on Updater.isFetchingFastlane. The ColorPaletteMode state is only
 * read, both for the container color and for ChangelogCard.
 */
package app.solveren.android.updater.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularWavyProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.ui.styling.ModernBlackColorPalette
import app.it.eltavan.rimusic.ui.styling.PureBlackColorPalette
import app.it.eltavan.rimusic.utils.weight
import app.solveren.android.Dependencies
import app.solveren.android.updater.services.Updater
import com.nevar.nzik.R

/**
 * "What's new" card of the update screen. With [kind] 0 it draws the outer card, with [kind] 1 the card's body:
 * a header followed by a loading indicator or the changelog.
 */
class UpdateScreenWhatsNewCard(
    private val state: MutableState<ColorPaletteMode>,
    private val changelog: String,
    private val isFastlane: Boolean,
    private val isPreRelease: Boolean,
    private val versionName: String,private val kind: Int = 0
) {

    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    @Composable
    operator fun invoke(scope: Any?) {
        // Any kind other than 1 takes the else branch, so the default 0 and unknown values both
        // draw the outer card.
        when (kind) {

            1 -> {
                // The body is padded 16 dp on all sides inside the card, and the header row adds
                // another 16 dp below itself before the loading box or changelog.
                Column(modifier = Modifier.fillMaxWidth(1.0f).padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier.padding(bottom = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Icon(painter = painterResource(R.drawable.sparkles), null, modifier = Modifier.size(20.dp), tint = Dependencies.colorPalette().accent)
                        Spacer(modifier = Modifier.width(8.dp))
                        // versionName is shown only for a Fastlane release that is not a
                        // pre-release. For example, isFastlane true with isPreRelease true still
                        // shows the fixed "v5.0.1-m" label, and so does isFastlane false.
                        BasicText(text = stringResource(R.string.whats_new_in, if (isFastlane && !isPreRelease) versionName else "v5.0.1-m"), style = Dependencies.typography().m.weight(FontWeight.Bold).copy(color = Dependencies.colorPalette().text))
                    }
                    // The branch is chosen each time this body composes. The indicator therefore
                    // gives way to the changelog only on a composition that runs after the flag
                    // has turned false.
                    if (Updater.isFetchingFastlane) {
                        // The 32 dp padding around the 32 dp indicator keeps the box taller than
                        // the indicator alone.
                        val loadingModifier = Modifier.fillMaxWidth(1.0f).padding(32.dp)
                        val alignment = Alignment.Center
                        Box(modifier = loadingModifier, contentAlignment = alignment) {
                            val progressModifier = Modifier.size(32.dp)
                            CircularWavyProgressIndicator(modifier = progressModifier, color = Dependencies.colorPalette().accent)
                        }
                    } else {
                        // ChangelogCard gets the palette mode value read in this composition, not
                        // the state itself.
                        ChangelogCard(changelog, state.value)
                    }
                }
            }

            else -> {
                // Only horizontal padding is applied, unlike the card in UpdateScreenReleaseCard,
                // which is padded on all sides.
                val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp)
                val isBlack = Dependencies.colorPalette() == PureBlackColorPalette || Dependencies.colorPalette() == ModernBlackColorPalette
                // Same color rule as UpdateScreenReleaseCard: a black palette or PitchBlack mode gives
                // the fixed color, anything else gives background1.
                val container = if (isBlack) Color(0xFF1A1A1A) else {
                    if (state.value == ColorPaletteMode.PitchBlack) {
                        Color(0xFF1A1A1A)
                    } else {
                        Dependencies.colorPalette().background1
                    }
                }
                // Elevation is 0 dp. The content lambda recreates this class with kind 1 and the
                // same arguments, so the card and its body share one palette-mode state and one
                // changelog.
                Card(modifier = modifier, shape = Dependencies.uiRoundnessShape(), colors = CardDefaults.cardColors(container), elevation = CardDefaults.cardElevation(0.dp), content = { UpdateScreenWhatsNewCard(state, changelog, isFastlane, isPreRelease, versionName, 1)(this) })
            }

        }
    }
}
