/*
 * Rename entry for a playlist menu. It uses rename_playlist as its title and message and
 * title_edit as its icon. A short click sets active on the AlbumModifier, and a long click does
 * nothing.
 */
package app.solveren.android.components.menu.playlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import app.solveren.android.components.album.AlbumModifier
import com.nevar.nzik.R

class LocalPlaylistItemMenuRename(
    private val renamePlaylist: AlbumModifier
) : MenuIcon, Descriptive, Clickable {
    @Composable
    override fun getMenuIconTitle(): String {
        return stringResource(R.string.rename_playlist)
    }

    override val iconId: Int get() {
        return R.drawable.title_edit
    }
    override val messageId: Int get() {
        return R.string.rename_playlist
    }

    override fun onShortClick() {
        // This only sets active to true; nothing in this class sets it back to false.
        renamePlaylist.active = true
    }
    override fun onLongClick() {}

}
