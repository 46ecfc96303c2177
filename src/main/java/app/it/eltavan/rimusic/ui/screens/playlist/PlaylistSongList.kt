package app.it.eltavan.rimusic.ui.screens.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.it.eltavan.rimusic.ui.screens.ItemPage
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.requests.PlaylistPage

/** The YouTube playlist route's destination: the playlist [browseId] from the online API. */
@Composable
fun PlaylistSongList(browseId: String) {
    val page by produceState<PlaylistPage?>(null, browseId) { value = YtMusic.getPlaylist(browseId).getOrNull() }
    ItemPage(page?.playlist?.title, page?.songs)
}
