/*
 * Builds the content lambda for one cell of a horizontal lazy grid of songs. Each cell looks up
 * its song by index in items, so an index outside that list throws. The text shown over the
 * thumbnail depends on the current value of playEventType: the mediaId for most played, a
 * formatted play time for older played, and a rank taken from trendingList for trending. Both
 * states are read inside the composable lambda, so cells recompose when either changes. Tapping a
 * cell stops the radio and force-plays that song through the player service binder.
 */
package app.it.eltavan.rimusic.ui.screens.home

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.colorPalette
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.typography
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.center
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.forcePlay
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies
import app.solveren.android.components.SongItem
import app.solveren.android.playback.services.PlayerServiceModern

/**
 * Index-based item content for the horizontal grid of quick pick songs.
 */
fun HomeQuickPicksLazyGridItemContent(
    items: List<Song>,
    itemInHorizontalGridWidth: Dp,
    navController: NavHostController,
    binder: PlayerServiceModern.Binder,
    playEventType: MutableState<Long>,
    trendingList: MutableState<List<Song>?>
): @Composable LazyGridItemScope.(Int) -> Unit =
    { index ->
            val song = items[index]

            SongItem(

                song = song,
                navController = navController,
                thumbnailContent = {
                    when(playEventType.value) {
                        // The when has no else branch, so a playEventType value matching none of
                        // the three constants leaves the thumbnail without any overlay text.
                        Dependencies.playEventTypeMostPlayed -> BasicText(
                            text = song.mediaId,
                            style = typography().xxs.semiBold.center.color(colorPalette().onSurface),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )

                        // A missing playTime counts as 0L. A value stored under that key as
                        // another type makes the cast throw. A missing formatted time shows "N/A".
                        Dependencies.playEventTypeOlderPlayed -> BasicText(
                            text = if ((song.asMediaItem.mediaMetadata.extras?.get("playTime") as Long? ?: 0L) < Dependencies.playEventsMaxTimeToUseRelativeDate
                            ) song.asMediaItem.mediaMetadata.extras?.getString("playTimeFormatted") ?: "N/A"
                            else song.asMediaItem.mediaMetadata.extras?.getString("playTimeFormatted") ?: "N/A",
                            style = typography().xxs.semiBold.center.color(colorPalette().onSurface),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )

                        // The trending rank is the song's position in trendingList, not its
                        // position in items, so the two lists can be in different orders.
                        Dependencies.playEventTypeTrending -> {
                            // Songs are matched by id. A null trendingList falls back to -1
                            // through the elvis operator, the same result indexOfFirst gives when
                            // no song matches.
                            val position = trendingList.value?.indexOfFirst { it.id == song.id } ?: -1
                            // The displayed rank is one-based: a song at index 2 of trendingList
                            // shows "#3".
                            if (position != -1) {
                                BasicText(
                                    text = "#${position + 1}",
                                    style = typography().xxs.semiBold.center.color(colorPalette().onSurface),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            } else {
                                // A song missing from trendingList, or a null list, still gets a
                                // bare "#" so the overlay is never empty in trending mode.
                                BasicText(
                                    text = "#",
                                    style = typography().xxs.semiBold.center.color(colorPalette().onSurface),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                    }
                    
                          },
                modifier = Modifier.width(itemInHorizontalGridWidth),
                onClick =  remember(binder, song) {
                    {
                        // The radio is stopped before playback starts. The enclosing remember is
                        // keyed on binder and song, so the click lambda is rebuilt only when one
                        // of them changes.
                        binder.stopRadio()
                        binder.player.forcePlay(song.asMediaItem)
                    }
                }

            )
        }
