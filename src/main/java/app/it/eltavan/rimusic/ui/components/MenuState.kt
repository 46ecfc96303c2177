package app.it.eltavan.rimusic.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/** The menu MainActivity draws over its content: what it shows, and whether it shows. */
class MenuState {
    var isDisplayed by mutableStateOf(false)

    var content by mutableStateOf<@Composable () -> Unit>({})
        private set

    fun display(content: @Composable () -> Unit) {
        this.content = content
        isDisplayed = true
    }

    fun hide() {
        isDisplayed = false
    }
}

val LocalMenuState = staticCompositionLocalOf { MenuState() }
