/*
 * Builds a menu entry titled with the "more of" text and the artist's name. A short click first
 * hides the album menu and then navigates to the route "artist/" followed by the artist id.
 */
package app.solveren.android.components.menu.album

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.models.Artist
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import com.nevar.nzik.R

/**
 * A menu entry that opens the given artist's page from a menu.
 */
class AlbumItemMenuArtistEntry(
    val artist: Artist,
    val menu: AlbumItemMenu
) : MenuIcon, Descriptive, Clickable {
    @Composable
    override fun getMenuIconTitle(): String {
        val moreOf = stringResource(R.string.more_of)
        // When the artist has no name, the title ends with the separating space and nothing
        // follows it.
        val title = moreOf + " " + (artist.name ?: "")
        return title
    }

    override fun onShortClick() {
        // The menu is hidden before navigation begins, so it does not stay displayed over the
        // artist page.
        menu.menuState.isDisplayed = false
        menu.navController.navigate("artist/${artist.id}")
    }

    override val iconId get() = R.drawable.people

    override val messageId: Int
        get() = R.string.artists
}
