package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaMetadata
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.utils.bold
import app.solveren.android.Dependencies
import app.solveren.android.components.player.EditLyricsDialog
import com.nevar.nzik.R

/**
 * The lyrics panel's options menu (lambda 14 shows it): under the song's title, the "edit lyrics"
 * entry, which opens [editLyricsDialog]. The states and the flag it is handed belong to the menu's
 * other entries, which this build doesn't have.
 */
class `LyricsKt$$ExternalSyntheticLambda25`(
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
        val typography = Dependencies.typography()
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            BasicText(mediaMetadataProvider().title?.toString().orEmpty(), style = typography.l.bold, maxLines = 1)
            Row(
                Modifier.clickable {
                    menuState.hide()
                    editLyricsDialog.isActive = true
                }.padding(8.dp),
                Arrangement.spacedBy(8.dp), Alignment.CenterVertically,
            ) {
                Image(
                    painterResource(R.drawable.pencil), null, Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Dependencies.colorPalette().text),
                )
                BasicText(stringResource(R.string.edit_lyrics), style = typography.s)
            }
        }
    }
}
