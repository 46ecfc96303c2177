/*
 * Shows a song's grid menu for search results or, when isVideo is set, for videos; at each step
 * isVideo picks the video or the search helper (mapper, button builder, action). GridMenu
 * remembers the add-to-playlist dialog and the button list and stores the list on the instance,
 * where SearchItemMenuMapper with id 1 reads it to fill the grid. The suspend helpers goToArtist,
 * toggleLike and addToPinnedSongs do the database work behind the buttons; addToPinnedSongs lives
 * in the companion, so callers without a menu instance can reach it.
 */
package app.solveren.android.components.menu.song

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import app.it.eltavan.rimusic.models.Playlist
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Menu
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.AddToPlaylist
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.components.menu.ListenOnDialog
import app.solveren.android.components.menu.search.SearchItemMenuAction
import app.solveren.android.components.menu.search.SearchItemMenuMapper
import app.solveren.android.components.menu.search.searchItemMenuButtons
import app.solveren.android.components.menu.video.VideoItemMenuAction
import app.solveren.android.components.menu.video.VideoItemMenuMapper
import app.solveren.android.components.menu.video.videoItemMenuButtons
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerServiceModern
import com.nevar.nzik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * A song's menu: a song's (the search results' menu) or, when [isVideo], a video's; their buttons
 * are in the search and video packages.
 */
class SongItemMenu(
    val navController: NavController,
    val menuState: MenuState,
    val binder: PlayerServiceModern.Binder?,
    val song: Song,
    private val isVideo: Boolean,
) : Menu {
    /**
     * Assigned in GridMenu before the grid content reads it; any access before the first
     * composition throws.
     */
    lateinit var buttons: ArrayList<Button>

    fun openMenu() = menuState.display { MenuComponent() }

    @Composable
    fun MenuComponent() = GridMenu()

    /**
     * The mapper returns Any?, and its result is cast to List<MediaItem> for AddToPlaylist.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun GridMenu() {
        val context = LocalContext.current
        // Shared by the listen-on button and ListenOnDialog: the button sets it, and the dialog
        // shows while it is true.
        val showListenOnDialog = remember { mutableStateOf(false) }
        val addToPlaylist = remember {
            // For search, SearchItemMenuMapper with id 0 ignores the chosen playlist and returns a
            // one-item list holding this song as a media item.
            AddToPlaylist({ (if (isVideo) VideoItemMenuMapper(this, 0) else SearchItemMenuMapper(this, 0))(it) as List<MediaItem> }, { menuState.hide() })
        }
        // Remembered without a key; isVideo is fixed for this instance, so the chosen builder
        // never changes.
        buttons = remember {
            if (isVideo) videoItemMenuButtons(context, showListenOnDialog, addToPlaylist)
            else searchItemMenuButtons(context, showListenOnDialog, addToPlaylist)
        }
        // Id 0 returns the menu's song as Any?, cast back to Song for the header and the dialog.
        val song = (if (isVideo) VideoItemMenuAction(this, 0) else SearchItemMenuAction(this, 0))() as Song
        // The content lambda passes its LazyGridScope as the mapper's argument; for search, id 1
        // casts it and emits the buttons keyed by hashCode.
        GridMenu(song.title, song.artistsText) { (if (isVideo) VideoItemMenuMapper(this@SongItemMenu, 1) else SearchItemMenuMapper(this@SongItemMenu, 1))(this) }
        addToPlaylist.Render()
        ListenOnDialog(showListenOnDialog, song.id)
    }

    /** Opens the page of the song's artist called [name], if the library has it. */
    suspend fun goToArtist(name: String) {
        // Returns without navigating when the library links no artist of that name to this song.
        val id = DatabaseInitializer.Instance.artistTable.songArtistId(song.id, name) ?: return
        // Navigation must run on the main thread, so only this call switches to Main.
        withContext(Dispatchers.Main) { navController.navigate("artist/$id") }
    }

    /** Likes the song, or takes its like back; the song goes into the library first. */
    suspend fun toggleLike(context: Context) {
        // The song is inserted first, so toggleLike has a library row to flip even for a song seen
        // only in search.
        DatabaseInitializer.Instance.songTable.insertIgnore(song)
        DatabaseInitializer.Instance.songTable.toggleLike(song.id)
    }

    companion object {
        /** Puts [song] in the library's pinned songs (a playlist named "pinned:…", made when there is none). */
        suspend fun addToPinnedSongs(song: Song) {
            val database = DatabaseInitializer.Instance
            // Takes the first playlist whose name starts with "pinned:", ignoring case; when none
            // exists, it inserts one with that prefix plus the localized pinned-songs label and
            // uses the id returned by insert.
            val pinned = database.playlistTable.allPreviews().first().firstOrNull { it.playlist.name.startsWith("pinned:", true) }?.playlist?.id
                ?: database.playlistTable.insert(Playlist(0, "pinned:" + Dependencies.appContext().getString(R.string.pinned_songs), null, true, false, -1))
            // The song goes into the library before the mapping row, so the mapping refers to a
            // stored song.
            database.songTable.insertIgnore(song)
            database.songPlaylistMapTable.insert(song.id, pinned)
        }
    }
}
