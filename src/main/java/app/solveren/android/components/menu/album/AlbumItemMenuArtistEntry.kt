package app.solveren.android.components.menu.album

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.runtime.GapComposer
import androidx.navigation.NavHostController
import androidx.tracing.Trace
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import com.nevar.nzik.R

/**
 * A menu entry that opens the given artist's page from a popup.
 */
class AlbumItemMenuArtistEntry(
    val artist: Artist,
    val popup: TooltipPopup
) : MenuIcon, Descriptive, Clickable {
    override fun getMenuIconTitle(composer: GapComposer): String {
        composer.startReplaceGroup(662415262)
        val moreOf = Trace.stringResource(R.string.more_of, composer)
        // A null artist name leaves only the resource text followed by a space.
        val title = moreOf + " " + (artist.name ?: "")
        composer.end(false)
        return title
    }

    /**
     * The menu is hidden before navigating. For example, artist id "UC1" yields route
     * "artist/UC1".
     */
    override fun onShortClick() {
        (popup.mTmpDisplayFrame as MenuState).setDisplayed(false)
        (popup.mContext as NavHostController).navigate("artist/${artist.id}")
    }

    override fun getIconId() = R.drawable.people

    override val messageId: Int
        get() = R.string.artists
}
