/*
 * Shows the artist's songs stored in the library, with an enqueue action and bulk download and
 * removal actions. The list comes from a database flow collected as state and is copied into
 * songsState, which the click handlers read when clicked. isDownloading and downloadStatus are
 * shared by both download handlers.
 */
package app.it.eltavan.rimusic.ui.screens.artist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.screens.podcast.DownloadAllAction
import app.it.eltavan.rimusic.ui.screens.podcast.EnqueueAllAction
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R
import kotlinx.coroutines.CoroutineScope

/** The artist's songs in the library, with enqueue all and download all (or remove all their downloads). */
@Composable
fun ArtistLocalSongs(browseId: String) {
    val context = LocalContext.current
    val binder = LocalPlayerServiceBinder.current
    // The flow is built again only when browseId changes; until it first emits, songs is null.
    val songs by remember(browseId) { DatabaseInitializer.Instance.artistTable.songs(browseId) }.collectAsState(null)
    val songsState = remember { mutableStateOf<List<Song>?>(null) }
    // Written on every composition, so handlers remembered earlier read the current list through
    // songsState at click time.
    songsState.value = songs
    val isDownloading = remember { mutableStateOf(false) }
    val downloadStatus = remember { mutableStateOf(0) }
    // Nothing is drawn while loading (null) or when the artist has no stored songs, so no action
    // row appears over an empty list.
    if (songs.isNullOrEmpty()) return
    val style = Dependencies.typography().s.bold.color(Dependencies.colorPalette().text)
    Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Remembered on binder only, so a new handler is built when the player binder changes;
            // the songs reach it through songsState.
            BasicText(stringResource(R.string.enqueue), Modifier.clickable(onClick = remember(binder) { EnqueueAllAction(binder, context, songsState) }), style)
            // Download all passes id 2 and remove all passes id 1 to the same DownloadAllAction
            // type, with the same shared state.
            BasicText(
                stringResource(R.string.info_download_all_songs), style = style,
                modifier = Modifier.clickable(onClick = remember(binder) { DownloadAllAction(isDownloading, downloadStatus, songsState, binder, context, 2) }),
            )
            BasicText(
                stringResource(R.string.info_remove_all_downloaded_songs), style = style,
                modifier = Modifier.clickable(onClick = remember(binder) { DownloadAllAction(isDownloading, downloadStatus, songsState, binder, context, 1) }),
            )
        }
        // Titles follow the action row; orEmpty only satisfies the type, since a null list has
        // already returned above.
        songs.orEmpty().forEach { BasicText(it.title, style = Dependencies.typography().s) }
    }
}

/**
 * The work on one of the artist's songs that download all (id 1) or remove all (id 0) launches: the
 * stored content length of the song's format is forgotten, so that it is read anew from the stream.
 */
class ArtistSongContentLengthReset(
    private val song: Song,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Whatever id it was built with, it makes the same single database call for this song's id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        DatabaseInitializer.Instance.formatTable.updateContentLengthOf(song.id)
    }
}
