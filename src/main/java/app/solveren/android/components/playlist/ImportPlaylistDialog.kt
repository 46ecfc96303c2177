package app.solveren.android.components.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.Song
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.components.dialog.TextFieldDialog
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R

/**
 * While active, asks for the name under which the online playlist [browseId] goes into the library
 * (its [title] at first); confirmed, the library gets the playlist with its [songs], then [onDone]
 * runs.
 */
class ImportPlaylistDialog(
    private val browseId: String,
    private val title: State<String?>,
    private val songs: State<List<Song>?>,
    private val onDone: () -> Unit,
) {
    var isActive by mutableStateOf(false)

    @Composable
    fun Render() {
        if (!isActive) return
        TextFieldDialog(stringResource(R.string.import_playlist), title.value.orEmpty(), { isActive = false }) { name ->
            isActive = false
            val songs = songs.value.orEmpty()
            val database = DatabaseInitializer.Instance
            database.transactionExecutor.execute {
                val id = database.playlistTable.insert(Playlist(0, name, browseId, false, true, -1))
                songs.forEach {
                    database.songTable.insertIgnore(it)
                    database.songPlaylistMapTable.insert(it.id, id)
                }
                Toaster.done()
            }
            onDone()
        }
    }
}
