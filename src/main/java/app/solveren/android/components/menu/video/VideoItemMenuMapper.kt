package app.solveren.android.components.menu.video

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

import app.it.eltavan.rimusic.utils.asMediaItem
import app.solveren.android.components.menu.song.SongItemMenu

class VideoItemMenuMapper(private val menu: SongItemMenu, private val classId: Int): Function1<Any?, Any?> {


    /**
     * Id 0 returns the song as a one-item media list; any other id expects argument to be a
     * LazyGridScope and fills it with the menu buttons.
     */
    override fun invoke(argument: Any?): Any? {
        when(this.classId){
            0 -> return listOf(menu.song.asMediaItem)
            else -> {
                // Grid content: one cell per menu button, keyed by the button's hash
                val content = argument as LazyGridScope
                // Lazy grid keys must be unique, so two buttons with equal hash codes would break
                // the grid.
                content.items(menu.buttons, key = VideoItemMenuGridButtonHash) { button ->
                    button.GridMenuItem()
                }
            }
        }
        return Unit
    }

}
