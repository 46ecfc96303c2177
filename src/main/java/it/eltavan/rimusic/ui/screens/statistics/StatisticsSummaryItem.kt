/*
 * Draws a summary card in a lazy grid cell showing how many songs are in the list and their total
 * play time. The card's background is shaped by the current thumbnail roundness setting. All three
 * inputs are state holders read during composition, so a change to the song list, the time total
 * or the roundness redraws the card.
 */
package it.eltavan.rimusic.ui.screens.statistics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ixtevik.android.R
import it.eltavan.rimusic.colorPalette
import it.eltavan.rimusic.enums.ThumbnailRoundness
import it.eltavan.rimusic.models.Song
import it.eltavan.rimusic.ui.screens.settings.SettingsEntry
import it.eltavan.rimusic.utils.formatAsTime

class StatisticsSummaryItem(
    private val songs: State<List<Song>>,
    private val totalPlayTimesSongs: MutableLongState,
    private val thumbnailRoundness: MutableState<ThumbnailRoundness>
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SettingsEntry(
                title = "${songs.value.size} ${stringResource(R.string.statistics_songs_heard)}",
                text = "${
                    totalPlayTimesSongs.longValue
                        .formatAsTime()
                } ${stringResource(R.string.statistics_of_time_taken)}",

                modifier = Modifier
                    .background(
                        colorPalette().background4,
                        shape = thumbnailRoundness.value.shape
                    ),
                onClick = { },
                trailingContent = { }
            )
        }
    }
}
