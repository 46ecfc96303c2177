/*
 * Builds the content lambda for one slot of a lazy list of Innertube home page items, choosing
 * what to draw from the runtime type of the item at the given index. Songs and videos start
 * playback through the player service binder when tapped. Albums, artists and playlists navigate
 * to a route made from the NavRoutes entry name and the item key. On long press, albums, artists,
 * playlists and videos open a menu in the shared MenuState, and every menu closes through
 * menuState::hide. Each handler is wrapped in remember, keyed on the values it captures, so it
 * keeps the same identity across recompositions. Pixel thumbnail sizes come from the caller, while
 * the dp sizes are fixed here. disableScrollingText is read during composition, so changing it
 * recomposes the items.
 */
package app.it.eltavan.rimusic.ui.screens.home

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.ui.items.AlbumItem
import app.it.eltavan.rimusic.enums.NavRoutes
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.themed.AlbumMenu
import app.it.eltavan.rimusic.ui.components.themed.ArtistMenu
import app.it.eltavan.rimusic.ui.components.themed.NonQueuedMediaItemMenu
import app.it.eltavan.rimusic.ui.components.themed.PlaylistMenu
import app.it.eltavan.rimusic.ui.items.PlaylistItem
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.asSong
import app.it.eltavan.rimusic.utils.forcePlay
import app.it.eltavan.rimusic.utils.forcePlayAtIndex
import app.solveren.android.Dependencies
import app.solveren.android.components.SongItem
import app.solveren.android.playback.services.PlayerServiceModern
import it.eltavan.innertube.Innertube
import app.it.eltavan.rimusic.ui.items.ArtistItem
import app.it.eltavan.rimusic.ui.items.VideoItem

/**
 * Index-based item content for the row of Innertube home page items.
 */
fun HomeQuickPicksLazyItemContent(
    items: List<Innertube.Item?>,
    navController: NavHostController,
    binder: PlayerServiceModern.Binder,
    menuState: MenuState,
    albumThumbnailSizePx: Int,
    artistThumbnailSizePx: Int,
    playlistThumbnailSizePx: Int,
    disableScrollingText: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
            when (val item = items[index]) {
                is Innertube.SongItem -> {
                    // Each branch prints the item's name to standard output every time it
                    // composes. When info is null, the string "null" is printed.
                    println("Innertube homePage SongItem: ${item.info?.name}")
                    SongItem(
                        song = item.asSong,
                        navController = navController,
                        onClick = remember(item, binder) {
                            {
                                binder.stopRadio()
                                // The player gets a one-element list and starts at index 0, so the
                                // tapped song is the only media item handed over in this call.
                                binder.player.forcePlayAtIndex(
                                    listOf(item.asMediaItem),
                                    0
                                )
                            }
                        }
                    )
                }

                is Innertube.AlbumItem -> {
                    println("Innertube homePage AlbumItem: ${item.info?.name}")

                    // Clipping comes before combinedClickable in the modifier chain, so the press
                    // indication is drawn inside the rounded shape from
                    // Dependencies.uiRoundnessShape().
                    AlbumItem(
                        album = item,
                        alternative = true,
                        thumbnailSizePx = albumThumbnailSizePx,
                        thumbnailSizeDp = 108f.dp,
                        modifier = Modifier
                            .clip(Dependencies.uiRoundnessShape())
                            .combinedClickable(
                                onLongClick = remember(menuState, navController, item) {
                                    {
                                        // The menu content is given to menuState.display as a
                                        // composable block. Both albumId and albumItem come from
                                        // the same item, so the menu and the card refer to one
                                        // album.
                                        menuState.display {
                                            AlbumMenu(
                                                navController = navController,
                                                onDismiss = menuState::hide,
                                                albumId = item.key,
                                                albumItem = item
                                            )
                                        }
                                    }
                                }

                                ,
                                onClick = remember(navController, item) {
                                    {
                                        // The route is the enum entry name, a slash, then the
                                        // album key. For example, key K gives "album/K" when the
                                        // entry's name is album.
                                        navController.navigate(
                                            route = "${NavRoutes.album.name}/${item.key}"
                                        )
                                    }
                                }

                            ),
                        disableScrollingText = disableScrollingText.value
                    )
                }

                is Innertube.ArtistItem -> {
                    println("Innertube homePage ArtistItem: ${item.info?.name}")

                    // Artist thumbnails are 92dp, smaller than the 108dp used for album, playlist
                    // and video thumbnails. The pixel size still comes from artistThumbnailSizePx.
                    ArtistItem(
                        artist = item,
                        thumbnailSizePx = artistThumbnailSizePx,
                        thumbnailSizeDp = 92f.dp,
                        modifier = Modifier
                            .clip(Dependencies.uiRoundnessShape())
                            .combinedClickable(
                                onLongClick = remember(menuState, navController, item) {
                                    {
                                        menuState.display {
                                            ArtistMenu(
                                                navController = navController,
                                                onDismiss = menuState::hide,
                                                artistId = item.key,
                                                artistItem = item
                                            )
                                        }
                                    }
                                }

                                ,
                                onClick = remember(navController, item) {
                                    {
                                        // The artist route follows the same pattern as the album
                                        // route: the NavRoutes.artist name, a slash, then the item
                                        // key.
                                        navController.navigate("${NavRoutes.artist.name}/${item.key}")
                                    }
                                }

                            ),
                        disableScrollingText = disableScrollingText.value
                    )
                }

                is Innertube.PlaylistItem -> {
                    println("Innertube homePage PlaylistItem: ${item.info?.name}")
                    // The playlist card uses the same clip and combinedClickable pattern as the
                    // album and artist cards, with playlistThumbnailSizePx for the pixel size.
                    PlaylistItem(
                        playlist = item,
                        alternative = true,
                        thumbnailSizeDp = 108f.dp,
                        thumbnailSizePx = playlistThumbnailSizePx,
                        modifier = Modifier
                            .clip(Dependencies.uiRoundnessShape())
                            .combinedClickable(
                                onLongClick = remember(menuState, navController, item) {
                                    {
                                        menuState.display {
                                            // There is no local playlist object, so playlist is
                                            // null. The menu identifies the playlist by its browse
                                            // id and the Innertube item instead, with
                                            // isYouTubePlaylist set to true.
                                            PlaylistMenu(
                                                navController = navController,
                                                playlist = null,
                                                onDismiss = menuState::hide,
                                                playlistBrowseId = item.key,
                                                playlistInnerTube = item,
                                                isYouTubePlaylist = true
                                            )
                                        }
                                    }
                                }

                                ,
                                onClick = remember(navController, item) {
                                    {
                                        // Tapping a playlist opens the YTPlaylist route for its
                                        // key rather than starting playback.
                                        navController.navigate("${NavRoutes.YTPlaylist.name}/${item.key}")
                                    }
                                }

                            ),
                        disableScrollingText = disableScrollingText.value
                    )
                }

                is Innertube.VideoItem -> {
                    println("Innertube homePage VideoItem: ${item.info?.name}")
                    // Video thumbnails are square, 108dp on both sides, and no pixel size is
                    // passed for them.
                    VideoItem(
                        video = item,
                        thumbnailWidth = 108f.dp,
                        thumbnailHeight = 108f.dp,
                        modifier = Modifier
                            .clip(Dependencies.uiRoundnessShape())
                            .combinedClickable(
                                onLongClick = remember(menuState, navController, item) {
                                    {
                                        menuState.display {
                                            // The long-press menu works on the video converted to
                                            // a media item, not on the Innertube item itself.
                                            NonQueuedMediaItemMenu(
                                                navController = navController,
                                                onDismiss = menuState::hide,
                                                mediaItem = item.asMediaItem
                                            )
                                        }
                                    }
                                }
                                ,
                                onClick = remember(binder, item) {
                                    {
                                        // A tapped video plays the same way as a grid song: the
                                        // radio is stopped, then the converted media item is
                                        // force-played.
                                        binder.stopRadio()
                                        binder.player.forcePlay(item.asMediaItem)
                                    }
                                }

                            ),
                        disableScrollingText = disableScrollingText.value,
                    )
                }

                // A null entry draws nothing but still takes up its index slot, so the indices of
                // the other items do not shift.
                null -> {}

            }
        }
