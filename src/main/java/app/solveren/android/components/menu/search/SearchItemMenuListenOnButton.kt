/*
 * A short click does not draw anything itself; it only sets the shared dialog flag to true, so
 * composables reading that state recompose and show the dialog.
 */
package app.solveren.android.components.menu.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon
import com.nevar.nzik.R

/**
 * Menu entry that opens the "listen on" dialog.
 */
class SearchItemMenuListenOnButton (private val showListenOnDialog: MutableState<Boolean>): MenuIcon, Descriptive, Clickable {
    override val iconId: Int = R.drawable.play
    override val messageId: Int = R.string.listen_on

    @Composable
    override fun getMenuIconTitle(): String {
        // The title comes from the same string resource as messageId, so the label and the
        // description stay the same text.
        return stringResource( R.string.listen_on )
    }

    /**
     * Long clicks are ignored.
     */
    override fun onLongClick() {}
    override fun onShortClick() {
        this.showListenOnDialog.value = true
    }
}
