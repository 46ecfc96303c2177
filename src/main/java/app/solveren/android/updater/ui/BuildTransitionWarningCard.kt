/*
 * Draws three composables for the build-transition warning: a card with an alert icon above a bold
 * title, a card with message text, and a centered one-line number label. Both cards use the same
 * rounded shape, 4dp elevation and background rule. That background depends on the active color
 * palette and on the colorPaletteMode the caller passes in, and all icon and text colors come from
 * the palette. The cards take string resource ids and resolve them during composition. Both are
 * extensions on AnimatedVisibilityScope, so they can only be called inside AnimatedVisibility
 * content.
 */
package app.solveren.android.updater.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.it.eltavan.rimusic.enums.ColorPaletteMode
import app.it.eltavan.rimusic.ui.styling.ModernBlackColorPalette
import app.it.eltavan.rimusic.ui.styling.PureBlackColorPalette
import app.it.eltavan.rimusic.utils.weight
import app.solveren.android.Dependencies

import com.nevar.nzik.R

/**
 * Renders the title card. titleRes must be a string resource id, because it is passed straight to
 * stringResource.
 */
@Composable
fun AnimatedVisibilityScope.BuildTransitionWarningCard(
    colorPaletteMode: ColorPaletteMode,
    titleRes: Int
) {
    // Background choice, traced: background1 is used only when the palette is neither of the two
    // black palettes and the mode is not PitchBlack. For example, System mode with a non-black
    // palette gets background1, while a black palette gets the fixed color in any mode.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = Dependencies.uiRoundnessShape(),
        colors = CardDefaults.cardColors(
            // Black palettes and pitch-black mode use a fixed dark surface
            containerColor =
                if (Dependencies.colorPalette() == PureBlackColorPalette || Dependencies.colorPalette() == ModernBlackColorPalette) Color(0xFF1A1A1A)
                else if (colorPaletteMode != ColorPaletteMode.PitchBlack)
                    Dependencies.colorPalette().background1
                else Color(0xFF1A1A1A)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // The centered Box together with the column's horizontal centering keeps the icon and
        // title in the middle of the full-width card, inside 16dp of padding on every side.
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With a null contentDescription, accessibility services skip the icon, so only
                // the title text carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.alert),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Dependencies.colorPalette().accent
                )
                // Puts an 8dp gap between the 32dp icon and the title.
                Spacer(modifier = Modifier.height(8.dp))
                BasicText(
                    text = stringResource(titleRes),
                    style = Dependencies.typography().l.weight(FontWeight.Bold)
                        .copy(color = Dependencies.colorPalette().text)
                )
            }
        }
    }
}

/**
 * Renders the message card. messageRes is resolved with stringResource, just like titleRes in the
 * title card.
 */
@Composable
fun AnimatedVisibilityScope.BuildTransitionWarningMessageCard(
    colorPaletteMode: ColorPaletteMode,
    messageRes: Int
) {
    // Shape, elevation and background rule are copied from the title card, so a change to one card
    // has to be repeated here to keep the two cards matching.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = Dependencies.uiRoundnessShape(),
        colors = CardDefaults.cardColors(
            // Black palettes and pitch-black mode use a fixed dark surface
            containerColor =
                if (Dependencies.colorPalette() == PureBlackColorPalette || Dependencies.colorPalette() == ModernBlackColorPalette) Color(0xFF1A1A1A)
                else if (colorPaletteMode != ColorPaletteMode.PitchBlack)
                    Dependencies.colorPalette().background1
                else Color(0xFF1A1A1A)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // This card has no centering Box, so the message is start-aligned. With no maxLines set,
        // long text wraps over the width left after padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            BasicText(
                text = stringResource(messageRes),
                style = Dependencies.typography().s.weight(FontWeight.SemiBold)
                    .copy(color = Dependencies.colorPalette().text)
            )
        }
    }
}

/**
 * Shows a zero-based index as one-based, so 0 displays as 1. The text is centered in a 54dp slot
 * in the parent Box and cut with an ellipsis if it overflows one line.
 */
@Composable
fun BoxScope.BuildTransitionWarningNumber(number: Int) = BasicText(
    text = (number + 1).toString(),
    modifier = Modifier
        .width(54.dp)
        .align(Alignment.Center),
    style = Dependencies.typography().s.weight(FontWeight.SemiBold)
        .copy(textAlign = TextAlign.Center)
        .copy(color = Dependencies.colorPalette().text),
    maxLines = 1,
    overflow = TextOverflow.Ellipsis

)
