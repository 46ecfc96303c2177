/*
 * Builds the home screen's quick picks: a heading, then, once the player service is bound, a
 * four-row horizontal grid of played songs from the event table and a row of items from the online
 * home page. The playEventsType preference picks the grid's time window. A second query always
 * fetches the trending week and hands it to the grid's item content together with the played list.
 * The trending query and the home-page request both start in LaunchedEffect(Unit), so they run
 * once each time this enters composition, not on every recomposition.
 */
package app.it.eltavan.rimusic.ui.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.typography
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.rememberPreference
import app.solveren.android.Dependencies
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic

/**
 * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The final 1000L makes the
 * constant a Long, so it subtracts straight from a millisecond timestamp.
 */
private const val Week = 7 * 24 * 60 * 60 * 1000L
/**
 * Caps how many songs each query returns; 20 songs over 4 grid rows fill five columns.
 */
private const val Limit = 20

/**
 * Home's quick picks: the played songs in a grid, chosen by the play-event type setting (the most
 * played, those played before the trending week, or the week's trending songs), then the row of the
 * online API's home page. The grids need the player; they wait for the service to be bound.
 */
@Composable
fun HomeQuickPicks(navController: NavHostController) {
    val binder = LocalPlayerServiceBinder.current
    val menuState = LocalMenuState.current
    val itemInHorizontalGridWidth = LocalConfiguration.current.screenWidthDp.dp * 0.9f
    // Rounded once to whole pixels for the current density; at density 2.0 this gives 216 and 184.
    val (albumThumbnailSizePx, artistThumbnailSizePx) = with(LocalDensity.current) { 108.dp.roundToPx() to 92.dp.roundToPx() }
    val playEventType = rememberPreference("playEventsType", Dependencies.playEventTypeMostPlayed)
    val disableScrollingText = rememberPreference("disableScrollingText", false)
    val events = DatabaseInitializer.Instance.eventTable
    // The windows that end now have no end: a play recorded while home shows counts in them.
    val now = remember { System.currentTimeMillis() }

    // Keyed on the preference value, so changing the setting builds a new flow. Older songs span
    // [0, now − Week], trending spans [now − Week, no end] and the default spans all history. With
    // now = 1,000,000,000, trending starts at 395,200,000.
    val played by remember(playEventType.value) {
        when (playEventType.value) {
            Dependencies.playEventTypeOlderPlayed -> events.findSongsMostPlayedBetween(0, now - Week, Limit)
            Dependencies.playEventTypeTrending -> events.findSongsMostPlayedBetween(now - Week, Long.MAX_VALUE, Limit)
            else -> events.findSongsMostPlayedBetween(0, Long.MAX_VALUE, Limit)
        }
    }.collectAsState(emptyList())
    // Null until the first emission, so "not loaded yet" stays distinct from "no trending songs".
    val trendingList = remember { mutableStateOf<List<Song>?>(null) }
    LaunchedEffect(Unit) {
        events.findSongsMostPlayedBetween(now - Week, Long.MAX_VALUE, Limit).collect { trendingList.value = it }
    }
    val homePage = remember { mutableStateOf<List<Innertube.Item?>>(emptyList()) }
    LaunchedEffect(Unit) {
        // A failed request becomes an empty list, so the row just shows nothing; it is not retried
        // while this stays in composition.
        homePage.value = YtMusic.getHomePage().getOrNull().orEmpty()
    }

    Column {
        BasicText(stringResource(R.string.quick_picks), Modifier.padding(16.dp), typography().l.bold)
        // While no service is bound only the heading shows; the grids appear when the binder local
        // changes and this recomposes.
        if (binder == null) return@Column
        // In a horizontal grid, Fixed(4) means four rows; 56.dp × 4 = 224.dp gives each row 56dp.
        if (played.isNotEmpty()) LazyHorizontalGrid(GridCells.Fixed(4), Modifier.height(56.dp * 4)) {
            items(
                played.size,
                itemContent = HomeQuickPicksLazyGridItemContent(
                    played, itemInHorizontalGridWidth, navController, binder, playEventType, trendingList,
                ),
            )
        }
        // The row reads homePage.value by index, so a new page replaces every item at once.
        LazyRow {
            items(
                homePage.value.size,
                itemContent = HomeQuickPicksLazyItemContent(
                    homePage.value, navController, binder, menuState, albumThumbnailSizePx, artistThumbnailSizePx,
                    albumThumbnailSizePx, disableScrollingText,
                ),
            )
        }
    }
}
