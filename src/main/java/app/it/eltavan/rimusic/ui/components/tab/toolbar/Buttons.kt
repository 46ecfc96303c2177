package app.it.eltavan.rimusic.ui.components.tab.toolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.solveren.android.Dependencies

// The buttons of the item menus and how a grid menu draws them.

/** A menu's button: its cell in a grid menu. */
interface Button {
    @Composable
    fun GridMenuItem()
}

/** What a tap on a button does; a long press does nothing unless the button says. */
interface Clickable {
    fun onShortClick()

    fun onLongClick() {}
}

/** The text that tells what a button does. */
interface Descriptive {
    @get:StringRes
    val messageId: Int
}

/** A button with an icon over its title; a tap or a long press on its cell clicks it. */
interface MenuIcon : Button, Clickable {
    @get:DrawableRes
    val iconId: Int

    @Composable
    fun getMenuIconTitle(): String

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun GridMenuItem() {
        Column(
            Modifier.combinedClickable(onLongClick = ::onLongClick, onClick = ::onShortClick).padding(8.dp),
            Arrangement.spacedBy(4.dp),
            Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(iconId), null, Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Dependencies.colorPalette().text),
            )
            BasicText(getMenuIconTitle(), style = Dependencies.typography().xs.copy(textAlign = TextAlign.Center), maxLines = 2)
        }
    }
}

/** The menu of an item (album, artist, playlist, song) that its entries act on. */
interface Menu

/** A button that runs [onClick]; its title is its message. */
class ActionButton(
    @get:DrawableRes override val iconId: Int,
    @get:StringRes override val messageId: Int,
    private val onClick: () -> Any?,
) : MenuIcon, Descriptive {
    @Composable
    override fun getMenuIconTitle(): String = stringResource(messageId)

    override fun onShortClick() {
        onClick()
    }
}
