/*
 * Renders a page as a scrolling column of plain texts: the bold title, then one line per song
 * name. A null title or song list counts as empty, so while a fetch is pending only an empty title
 * line shows, and a song without info shows as an empty line.
 */
package app.it.eltavan.rimusic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.typography
import app.it.eltavan.rimusic.utils.bold
import it.eltavan.innertube.Innertube

/** An album's, artist's or playlist's page: its title, then its songs' titles; empty until the page is fetched. */
@Composable
fun ItemPage(title: String?, songs: List<Innertube.SongItem>?) {
    // verticalScroll comes before padding, so the padding scrolls with the content rather than
    // staying fixed at the edges.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp)) {
        BasicText(title.orEmpty(), style = typography().l.bold)
        songs.orEmpty().forEach { BasicText(it.info?.name.orEmpty(), style = typography().s) }
    }
}
