package app.solveren.android.components.menu.playlist

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.it.eltavan.rimusic.models.PlaylistPreview
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button

/**
 * When [classId] is [CLOSE_MENU], the item must be a [PlaylistPreview]
 * and [menu] will be closed.
 *
 * Any other [classId] expects a [LazyGridScope] and fills it with
 * [buttons][OnlinePlaylistItemMenu.buttons], keyed by their hash code.
 *
 * @param menu The menu this action works on
 * @param classId Identifies how this action should behave based on item type
 */
internal class OnlinePlaylistItemMenuGridAction(
    private val menu: OnlinePlaylistItemMenu,
    private val classId: Int
): (Any) -> Unit {

    override fun invoke(item: Any) {
        when (classId) {
            CLOSE_MENU -> {
                // Throws ClassCastException if the item is not a PlaylistPreview. The cast value
                // is not used otherwise.
                item as PlaylistPreview
                menu.menuState.isDisplayed = false
            }
            else -> {
                // Throws ClassCastException if the item is not a LazyGridScope.
                val scope = item as LazyGridScope
                // Lazy grid keys must be unique, so no two buttons may share a hash code.
                scope.items( menu.buttons, key = Button::hashCode ) {
                    it.GridMenuItem()
                }
            }
        }
    }

    companion object {
        const val CLOSE_MENU = 0
    }
}
