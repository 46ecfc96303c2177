package app.it.eltavan.rimusic.ui.screens.album

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.it.eltavan.rimusic.ui.screens.ItemPage
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.requests.AlbumPage

/** The album route's destination: the album [browseId] from the online API. */
@Composable
fun AlbumScreen(browseId: String) {
    val page by produceState<AlbumPage?>(null, browseId) { value = YtMusic.getAlbumPage(browseId).getOrNull() }
    ItemPage(page?.album?.info?.name, page?.songs)
}
