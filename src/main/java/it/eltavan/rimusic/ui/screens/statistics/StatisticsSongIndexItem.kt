/*
 * Draws a song's rank as a single centered line of semibold text inside the enclosing box, sized
 * to the thumbnail width so it lines up with the song images.
 */
package it.eltavan.rimusic.ui.screens.statistics

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import it.eltavan.rimusic.colorPalette
import it.eltavan.rimusic.typography
import it.eltavan.rimusic.utils.align
import it.eltavan.rimusic.utils.color
import it.eltavan.rimusic.utils.weight

class StatisticsSongIndexItem(
    private val index: Int,
    private val thumbnailSizeDp: Dp
) {
    @Composable
    operator fun BoxScope.invoke() {
        BasicText(
            text = (index + 1).toString(),
            style = typography().s.weight(FontWeight.SemiBold).align(TextAlign.Center).color(colorPalette().text),
            modifier = Modifier
                .width(thumbnailSizeDp)
                .align(Alignment.Companion.Center),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
