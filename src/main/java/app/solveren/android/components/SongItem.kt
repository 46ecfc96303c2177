/*
 * Draws one song's row and keeps two per-song flags live while it is shown. The liked flag is
 * collected from the song table's flow. The downloaded flag is read once from the download index
 * and then kept current by a download-manager listener, which stays registered while the manager
 * and song id are unchanged. The media item and the menu object are remembered, so recomposition
 * reuses them. Both action buttons act on the remembered media item, and the like button's
 * database work runs as one task on the database's transaction executor.
 */
package app.solveren.android.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.items.SongItemLikeOrDownload
import app.it.eltavan.rimusic.ui.items.SongItemInsert
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.search.SearchItemMenuAction
import app.solveren.android.components.menu.song.SongItemMenu
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerMedia
import com.nevar.nzik.R
import kotlinx.coroutines.flow.Flow

/**
 * A song's row: its thumbnail (a plain shape in its place) with [thumbnailContent] over it, its title
 * and artists, and its like and download actions; a tap on the row runs [onClick], a long press opens
 * the song's menu.
 */
@Composable
fun SongItem(
    song: Song,
    navController: NavController,
    thumbnailContent: @Composable BoxScope.() -> Unit = {},
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val palette = Dependencies.colorPalette()
    val typography = Dependencies.typography()
    // Rebuilt only when the song changes; the like and download clicks below both use this one
    // object.
    val mediaItem = remember(song) { song.asMediaItem }
    // its menu, which a long press on the row opens
    val menuState = LocalMenuState.current
    val binder = LocalPlayerServiceBinder.current
    // Keyed on song and binder only, so a new navController or menuState alone keeps the menu
    // built with the old ones.
    val menu = remember(song, binder) { SongItemMenu(navController, menuState, binder, song, false) }
    // The flow is cast to Flow<Boolean>, and collectAsState(false) shows the song as not liked
    // until the first value arrives. Keying on song.id gives a new song a new flow.
    @Suppress("UNCHECKED_CAST")
    val liked by remember(song.id) { DatabaseInitializer.Instance.songTable.isLiked(song.id) as Flow<Boolean> }
        .collectAsState(false)

    // Whether the download manager has the song (queued, downloading or done), as it tells.
    val downloadManager = remember(context) { PlayerMedia.downloadManager(context) }
    // Keyed on song.id so a row reused for another song starts at false instead of keeping the
    // last song's flag; the effect below then sets the real value.
    var downloaded by remember(song.id) { mutableStateOf(false) }
    DisposableEffect(downloadManager, song.id) {
        // Read when the effect starts, because the listener only hears later events. Without this
        // read, a song already in the index would show as not downloaded. getDownload returns null
        // when the index has no entry for the id.
        downloaded = downloadManager.downloadIndex.getDownload(song.id) != null
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                // The manager reports every download to each listener, so only events whose
                // request id equals this song's id change the flag.
                if (download.request.id == song.id) downloaded = true
            }

            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                // Removal is the only event that sets the flag back to false.
                if (download.request.id == song.id) downloaded = false
            }
        }
        downloadManager.addListener(listener)
        // The manager outlives the row, so the listener must be removed or it would keep writing
        // to a discarded state. A change of key disposes this listener and registers a new one for
        // the new id.
        onDispose { downloadManager.removeListener(listener) }
    }

    Row(
        // As wide as its texts need, unless its place is narrower: then the texts give way to the actions.
        modifier.width(IntrinsicSize.Max)
            .combinedClickable(onLongClick = { SearchItemMenuAction(menu, 1)() }, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        Arrangement.spacedBy(8.dp), Alignment.CenterVertically,
    ) {
        Box(Modifier.size(48.dp).clip(Dependencies.thumbnailShape()).background(palette.background2), Alignment.Center) {
            thumbnailContent()
        }
        // Weight with fill = false lets the texts take only what they need, up to the space left.
        // The 48dp thumbnail and 24dp icons keep their size while long texts are cut with an
        // ellipsis.
        Column(Modifier.weight(1f, fill = false)) {
            BasicText(song.title, style = typography.xs.semiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            BasicText(
                song.artistsText.orEmpty(), style = typography.xs.semiBold.color(palette.textSecondary),
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
        // The like: the song goes into the library first, then its like is toggled.
        Image(
            painterResource(R.drawable.heart), stringResource(R.string.like),
            Modifier.clickable {
                // Both calls run in one executor task, in order, so the insert has finished before
                // the like is toggled.
                DatabaseInitializer.Instance.transactionExecutor.execute {
                    SongItemInsert(0, mediaItem)(Database)
                    SongItemLikeOrDownload(context, mediaItem, 1)()
                }
            }.height(24.dp),
            colorFilter = ColorFilter.tint(if (liked) palette.red else palette.textDisabled),
        )
        // SongItemLikeOrDownload with id 0 removes the download; an id past the like's 1 and 2 downloads.
        Image(
            painterResource(R.drawable.download), stringResource(if (downloaded) R.string.remove_download else R.string.download),
            Modifier.clickable { SongItemLikeOrDownload(context, mediaItem, if (downloaded) 0 else 3)() }.height(24.dp),
            colorFilter = ColorFilter.tint(if (downloaded) palette.accent else palette.textDisabled),
        )
    }
}
