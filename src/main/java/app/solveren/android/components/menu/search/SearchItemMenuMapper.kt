/*
 * Adapts a song menu to a one-argument callback chosen by classId. It either returns a one-item
 * media list built from the menu's song, ignoring the argument, or fills a lazy grid with one cell
 * per menu button and returns Unit.
 */
package app.solveren.android.components.menu.search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.it.eltavan.rimusic.ui.components.tab.toolbar.Button
import app.it.eltavan.rimusic.utils.asMediaItem
import app.solveren.android.components.menu.song.SongItemMenu

// classId selects which of the merged lambda bodies runs
class SearchItemMenuMapper (private val menu: SongItemMenu, private val classId: Int): Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?): Any? {
        when( classId ) {
            0 -> {
                // obj is the chosen PlaylistPreview; only the song is returned
                return listOf( menu.song.asMediaItem )
            }
            else -> {
                // Any classId other than 0 requires obj to be a LazyGridScope; any other argument
                // throws ClassCastException here.
                val lazyGridScope: LazyGridScope = obj as LazyGridScope
                val buttons: ArrayList<Button> = menu.buttons
                lazyGridScope.items(
                    items = buttons,
                    key = Button::hashCode
                ) { button ->
                    button.GridMenuItem()
                }

                return Unit
            }
        }

    }
}
