/*
 * Describes a fixed menu button with the play icon and the listen_on label. A short press only
 * sets the shared flag to true, so opening the dialog is left to whatever observes that state, and
 * long presses do nothing.
 */
package app.solveren.android.components.menu.video

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.it.eltavan.rimusic.ui.components.tab.toolbar.Clickable
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Descriptive
import app.it.eltavan.rimusic.ui.components.tab.toolbar.MenuIcon

import com.nevar.nzik.R

class VideoItemMenuListenOnButton(
    private val showListenOnDialog: MutableState<Boolean>,
) : MenuIcon, Descriptive, Clickable {


    override fun onShortClick() {
        showListenOnDialog.value = true
    }

    override fun onLongClick() {}

    override val messageId: Int = R.string.listen_on

    @get:DrawableRes
    override val iconId: Int = R.drawable.play

    @Composable
    override fun getMenuIconTitle(): String = stringResource(R.string.listen_on)
}
