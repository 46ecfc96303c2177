/*
 * Draws a full-width card, padded 16 dp on every side, and lets UpdateScreenCardContent fill it.
 * The card's container color comes from the active palette and paletteMode. paletteMode is only
 * read here; the changelog, expansion and refresh states are passed straight through to the
 * content.
 */
package app.solveren.android.updater.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.ui.styling.ModernBlackColorPalette
import app.it.eltavan.rimusic.ui.styling.PureBlackColorPalette
import app.solveren.android.Dependencies

/**
 * Animated content of the update screen: a padded full-width card whose body is drawn by [UpdateScreenCardContent].
 */
class UpdateScreenReleaseCard(
    private val paletteMode: MutableState<ColorPaletteMode>,
    private val changelogState: MutableState<String?>,
    private val expandedState: MutableState<Boolean>,
    private val context: Context,
    private val isFastlane: Boolean,
    private val changelog: String,
    private val versionName: String,
    private val releaseTitle: String,
    private val refreshState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.fillMaxWidth(1.0f).padding(16.dp)
        Box(modifier = modifier) {
            // A pure black or modern black palette always gives the fixed dark container, whatever
            // paletteMode holds; otherwise PitchBlack mode gives the same color and every other
            // mode uses the palette's background1.
            val isBlack = Dependencies.colorPalette() == PureBlackColorPalette || Dependencies.colorPalette() == ModernBlackColorPalette
            val container = if (isBlack) Color(0xFF1A1A1A) else {
                if (paletteMode.value == ColorPaletteMode.PitchBlack) {
                    Color(0xFF1A1A1A)
                } else {
                    Dependencies.colorPalette().background1
                }
            }
            // Elevation is 0 dp. The content lambda builds a new UpdateScreenCardContent on each
            // composition and invokes it with the card's ColumnScope.
            Card(modifier = Modifier.fillMaxWidth(1.0f), shape = Dependencies.uiRoundnessShape(), colors = CardDefaults.cardColors(container), elevation = CardDefaults.cardElevation(0.dp), content = { UpdateScreenCardContent(changelogState, expandedState, context, isFastlane, changelog, versionName, releaseTitle, refreshState)(this) })
        }
    }
}
