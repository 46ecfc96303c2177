package app.solveren.android.components.menu.album

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.utils.asMediaItem

// region AlbumItemMenuMapper
// classId selects which of the album menu callbacks this instance performs
class AlbumItemMenuMapper(
    val menu: AlbumItemMenu,
    val classId: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? =
        when (classId) {
            // The argument is not read. The result is the menu's songs converted one-to-one into
            // media items.
            0 -> menu.songs.map { song -> song.asMediaItem }
            1 -> {
                menu.menuState.isDisplayed = false
                Unit
            }
            else -> {
                val content = o as LazyGridScope
                // A missing list throws the same exception as reading an unset lateinit property,
                // rather than rendering an empty grid.
                val buttons = menu.buttons as ArrayList<*>?
                    ?: throw UninitializedPropertyAccessException("lateinit property buttons has not been initialized")
                val keySelector = ButtonHashCode
                // Registers one grid item per button. The helper lambdas all capture the same
                // list, so item indexes match list positions.
                content.items(buttons.size, { index -> keySelector(buttons[index] as Button) }) { index ->
                    (buttons[index] as Button).GridMenuItem()
                }
                Unit
            }
        }
}
// endregion
