/*
 * A menu button whose click only sets isActive. Render, which the owning menu calls while
 * composing, then shows a dialog listing the playlist previews collected from the playlist table.
 * Picking one queues the song and link writes on the transaction executor, closes the dialog and
 * calls onAdd right away. onAdd does not wait for the writes to finish.
 */
package app.solveren.android.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.media3.common.MediaItem
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import app.it.eltavan.rimusic.utils.asSong
import app.it.eltavan.rimusic.utils.bold
import app.solveren.android.Dependencies
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R

/**
 * A menu's "add to playlist": its dialog lists the library's playlists; the chosen one gets the songs
 * of [getMediaItems] (stored in the library too), then [onAdd] runs with it.
 */
class AddToPlaylist(
    private val getMediaItems: (PlaylistPreview) -> List<MediaItem>,
    private val onAdd: (PlaylistPreview) -> Unit,
) : MenuIcon, Descriptive {
    /**
     * Compose state, so setting it from onShortClick, a pick or a dismissal recomposes Render.
     */
    var isActive by mutableStateOf(false)

    override val iconId: Int = R.drawable.add_in_playlist
    override val messageId: Int = R.string.add_to_playlist

    @Composable
    override fun getMenuIconTitle(): String = stringResource(messageId)

    override fun onShortClick() {
        isActive = true
    }

    @Composable
    fun Render() {
        if (!isActive) return
        // Remembered, so the flow is created once per showing of the dialog. The list is empty
        // until the first value arrives, so the dialog can briefly show only its title.
        val playlists by remember { DatabaseInitializer.Instance.playlistTable.allPreviews() }.collectAsState(emptyList())
        val typography = Dependencies.typography()
        Dialog(onDismissRequest = { isActive = false }) {
            Column(
                Modifier.background(Dependencies.colorPalette().background1, Dependencies.uiRoundnessShape()).padding(16.dp),
                Arrangement.spacedBy(8.dp),
            ) {
                BasicText(stringResource(messageId), style = typography.m.bold)
                playlists.forEach { preview ->
                    BasicText(preview.playlist.name, Modifier.fillMaxWidth().clickable { add(preview) }.padding(8.dp), typography.s)
                }
            }
        }
    }

    /**
     * getMediaItems runs on the caller's thread before the task is queued; only the database
     * writes move to the executor.
     */
    private fun add(preview: PlaylistPreview) {
        val mediaItems = getMediaItems(preview)
        val database = DatabaseInitializer.Instance
        database.transactionExecutor.execute {
            mediaItems.forEach {
                // Each song is written before its playlist link, and all of a pick's songs go in
                // one executor task.
                database.songTable.insertIgnore(it.asSong)
                database.songPlaylistMapTable.insert(it.mediaId, preview.playlist.id)
            }
        }
        isActive = false
        onAdd(preview)
    }
}
