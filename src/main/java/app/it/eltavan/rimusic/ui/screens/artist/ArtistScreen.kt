package app.it.eltavan.rimusic.ui.screens.artist

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.it.eltavan.rimusic.ui.screens.ItemPage
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.requests.ArtistPage

/** The artist route's destination: the artist [browseId] from the online API, then its songs in the library. */
@Composable
fun ArtistScreen(browseId: String) {
    val page by produceState<ArtistPage?>(null, browseId) { value = YtMusic.getArtistPage(browseId).getOrNull() }
    Column {
        ArtistLocalSongs(browseId)
        ItemPage(page?.artist?.info?.name, page?.songs)
    }
}
