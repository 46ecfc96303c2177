/*
 * Implements one clickable menu entry whose icon, label and click action are all picked by
 * classId, covering artist navigation, playlist deletion, opening a playlist on YouTube Music and
 * playlist import. The two untyped constructor values change role by id. For artist entries,
 * artistName is a String or an Artist and owner is the song or player menu. For ids 2 to 5 both
 * values hold other objects. Callers must pair each id with matching argument types, or the casts
 * in the getters and click handler throw ClassCastException.
 */
package app.solveren.android.components.menu.song

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.ixtevik.android.me.knighthat.utils.Toaster.Type
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.player.PlayerItemMenu
import app.solveren.android.components.playlist.ImportPlaylistDialog

import com.nevar.nzik.R

import it.eltavan.innertube.Innertube.PlaylistItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.solveren.android.components.menu.playlist.LocalPlaylistItemMenu
import app.solveren.android.components.menu.playlist.OnlinePlaylistItemMenu

/**
 * Menu entry shared by several item menus; [classId] selects which entry this instance is,
 * and decides what [artistName] and [owner] hold.
 */
class SongMenuEntry(
    private val artistName: Any?,
    private val owner: Any?,
    private val classId: Int,
) : MenuIcon, Descriptive, Clickable {


    /**
     * Ids 0 and 1 share the people icon and ids 2 to 5 each have their own; any other id, such as
     * 6 to 9, falls back to people.
     */
    override val iconId: Int
        get() {
            when(this.classId){
                0, 1 ->
                    return R.drawable.people
                2 ->
                    return R.drawable.trash
                3 ->
                    return R.drawable.play
                4 ->
                    return R.drawable.ytmusic
                5 ->
                    return R.drawable.add_in_playlist
            }
            return R.drawable.people
        }

    @Composable
    override fun getMenuIconTitle(): String {

        // Ids 0, 6 and 9 read artistName as a plain String, ids 1, 7 and 8 read it as an Artist,
        // and ids 2 to 5 show only the text for messageId. For example, an Artist whose name is
        // null gives the more_of text followed by a trailing space.
        when (this.classId){
            0 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = this.artistName as String
                return "$moreOf $artist"
            }
            1 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = (this.artistName as Artist).name ?: ""
                return "$moreOf $artist"
            }
            2 -> {
                return stringResource(id = messageId)
            }
            3 -> {
                return stringResource(id = messageId)
            }
            4 -> {
                return stringResource(id = messageId)
            }
            5 -> {
                return stringResource(id = messageId)
            }
            6 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = this.artistName as String
                return "$moreOf $artist"
            }
            7 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = (this.artistName as Artist).name ?: ""
                return "$moreOf $artist"
            }
            8 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = (this.artistName as Artist).name ?: ""
                return "$moreOf $artist"
            }
            9 -> {
                val moreOf = stringResource(R.string.more_of)
                val artist = this.artistName as String
                return "$moreOf $artist"
            }
        }

        // Any id outside 0 to 9 is handled like an Artist entry, so artistName must be an Artist
        // then.
        val moreOf = stringResource(R.string.more_of)
        val artist = (this.artistName as Artist).name ?: ""
        return "$moreOf $artist"
    }

    /**
     * Ids 3 and 4 share the listen text although their icons differ, and every id above 5 gets
     * artists; for ids 0, 1 and 6 to 9 the title above is built from the artist instead of this
     * value.
     */
    override val messageId: Int
        get() {
            when(classId) {
                0, 1 -> {
                    return R.string.artists
                }
                3, 4 -> {
                    return R.string.listen_on_youtube
                }
                2 -> {
                    return R.string.delete
                }
                5 -> {
                    return R.string.import_playlist
                }
            }
            return R.string.artists
        }

    /**
     * Every branch except id 5 first hides the owning menu through its MenuState, before any
     * navigation or background work starts.
     */
    override fun onShortClick() {
        when (this.classId) {
            0 -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                val artist = this.artistName as String
                // goToArtist runs in a new scope on the IO dispatcher, so the click handler
                // returns without waiting for the lookup.
                CoroutineScope(Dispatchers.IO).launch {
                    menu.goToArtist(artist)
                }
            }
            1 -> {
                val menu = this.owner as PlayerItemMenu
                menu.menuState.isDisplayed = false
                // The player is closed before navigating to the route built from the Artist's id;
                // for example, id abc gives artist/abc.
                menu.onClosePlayer()
                menu.navController.navigate("artist/${(this.artistName as Artist).id}")
            }
            2 -> {
                // For ids 2 to 4, artistName is the playlist's menu, with its MenuState and playlist.
                val menu = this.artistName as LocalPlaylistItemMenu
                menu.menuState.isDisplayed = false
                (this.owner as CoroutineScope).launch(Dispatchers.IO) {
                    // Deletion runs on IO inside the scope passed as owner, so cancelling that
                    // scope also cancels the deletion.
                    deletePlaylist(menu)
                }
                Toaster.done()
            }
            3 -> {
                val menu = this.artistName as LocalPlaylistItemMenu
                menu.menuState.isDisplayed = false
                val browseId = menu.playlist.playlist.browseId
                // A local playlist without a browseId is not opened, so the click then only closes
                // the menu.
                if (browseId != null) {
                    val url = "https://music.youtube.com/playlist?list=${browseId}"
                    // owner is used as the Context that starts this view intent for the playlist
                    // URL.
                    val urlIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    (this.owner as Context).startActivity(urlIntent)
                }
            }
            4 -> {
                val menu = this.artistName as OnlinePlaylistItemMenu
                menu.menuState.isDisplayed = false
                // Unlike id 3, there is no null check here, because the online playlist's key is
                // inserted directly into the URL.
                val url = "https://music.youtube.com/playlist?list=${menu.playlist.key}"
                val urlIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
                (this.owner as Context).startActivity(urlIntent)
            }
            5 -> {
                // For id 5, owner holds the song list and artistName the import dialog, and the
                // menu stays shown.
                val songs = this.owner as MutableState<List<*>?>
                // A null list only shows a warning with the opening_url text, an empty list shows
                // an error toast, and a non-empty list activates the import dialog.
                if (songs.value != null) {
                    if (songs.value!!.isNotEmpty()) {
                        (this.artistName as ImportPlaylistDialog).isActive  = true
                    } else {
                        val type = Type.ERROR
                        Toaster.toast(
                            Dependencies.appContext().getString(R.string.no_song_found),
                            type,
                            Toast.LENGTH_SHORT,
                            type.icon,
                        )
                    }
                } else {
                    Toaster.w(R.string.opening_url)
                }
            }
            6 -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                val artist = this.artistName as String
                CoroutineScope(Dispatchers.IO).launch {
                    menu.goToArtist(artist)
                }
            }
            // Ids 7, 8 and any unknown id navigate by Artist id through a SongItemMenu, like id 1
            // but without closing a player.
            7 -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                menu.navController.navigate("artist/${(this.artistName as Artist).id}")
            }
            8 -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                menu.navController.navigate("artist/${(this.artistName as Artist).id}")
            }
            9 -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                val artist = this.artistName as String
                CoroutineScope(Dispatchers.IO).launch {
                    menu.goToArtist(artist)
                }
            }
            else -> {
                val menu = this.owner as SongItemMenu
                menu.menuState.isDisplayed = false
                menu.navController.navigate("artist/${(this.artistName as Artist).id}")
            }
        }
    }

    /**
     * Long presses do nothing for every id.
     */
    override fun onLongClick() {}

}
