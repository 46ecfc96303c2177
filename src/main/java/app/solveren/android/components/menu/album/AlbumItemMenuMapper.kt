package app.solveren.android.components.menu.album

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.utils.asMediaItem
import app.ixtevik.android.themed.rimusic.screen.home.`HomeSongsKt$HomeSongs$10$1$3$1$1$6$1$1`
import app.solveren.android.components.menu.song.`SongItemMenu$GridMenu$lambda$0$0$$inlined$items$default$5`

// region AlbumItemMenuMapper
// classId selects which of the album menu callbacks this instance performs
class AlbumItemMenuMapper(
    val popup: TooltipPopup,
    val classId: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? =
        when (classId) {
            // The argument is not read. The result is the popup's songs converted one-to-one into
            // media items.
            0 -> (popup.mMessageView as List<Song>).map { song -> song.asMediaItem }
            1 -> {
                (popup.mTmpDisplayFrame as MenuState).setDisplayed(false)
                Unit
            }
            else -> {
                val content = o as LazyGridIntervalContent
                // A missing list throws the same exception as reading an unset lateinit property,
                // rather than rendering an empty grid.
                val buttons = popup.mTmpAnchorPos as ArrayList<*>?
                    ?: throw UninitializedPropertyAccessException("lateinit property buttons has not been initialized")
                val keySelector = ButtonHashCode
                // Registers one grid item per button. The helper lambdas all capture the same
                // list, so item indexes match list positions.
                content.`items$1`(
                    buttons.size,
                    `HomeSongsKt$HomeSongs$10$1$3$1$1$6$1$1`(18, buttons),
                    `HomeSongsKt$HomeSongs$10$1$3$1$1$6$1$1`(buttons, 19, false),
                    ComposableLambdaImpl(
                        -1117249557,
                        true,
                        `SongItemMenu$GridMenu$lambda$0$0$$inlined$items$default$5`(4, buttons)
                    )
                )
                Unit
            }
        }
}
// endregion
