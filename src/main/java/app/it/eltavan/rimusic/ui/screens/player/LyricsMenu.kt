package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.common.MediaMetadata
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.components.player.EditLyricsDialog
import com.nevar.nzik.R

/**
 * The lyrics panel's options menu ([LyricsMenuOpener] shows it), a grid menu under the song's title and
 * artists: the "edit lyrics" button, which opens [editLyricsDialog]. The states and the flag it is
 * handed belong to the menu's other entries, which this build doesn't have.
 */
class LyricsMenuContent(
    context: Context,
    s1: MutableState<Any?>, s2: MutableState<Any?>, s3: MutableState<Any?>, s4: MutableState<Any?>,
    s5: MutableState<Any?>, s6: MutableState<Any?>, s7: MutableState<Any?>, s8: MutableState<Any?>,
    s9: MutableState<Any?>, s10: MutableState<Any?>, s11: MutableState<Any?>, s12: MutableState<Any?>,
    s13: MutableState<Any?>, s14: MutableState<Any?>, s15: MutableState<Any?>, s16: MutableState<Any?>,
    s17: MutableState<Any?>, s18: MutableState<Any?>, s19: MutableState<Any?>,
    private val menuState: MenuState,
    private val editLyricsDialog: EditLyricsDialog,
    mediaId: String,
    private val mediaMetadataProvider: () -> MediaMetadata,
    flag: Boolean,
) {
    @Composable
    operator fun invoke() {
        val editLyrics = remember {
            ActionButton(R.drawable.title_edit, R.string.edit_lyrics) {
                menuState.hide()
                editLyricsDialog.isActive = true
            }
        }
        val metadata = mediaMetadataProvider()
        GridMenu(metadata.title?.toString(), metadata.artist?.toString()) { item { editLyrics.GridMenuItem() } }
    }
}
