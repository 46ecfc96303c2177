/*
 * Shows a dialog offering two services; each choice opens that service's watch page for the song
 * through an ACTION_VIEW intent. The same show state opens the dialog and is cleared both by a
 * dismissal and by any choice.
 */
package app.solveren.android.components.menu

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import app.it.eltavan.rimusic.utils.bold
import app.solveren.android.Dependencies
import com.nevar.nzik.R

/** While [show] is true: where to listen to the song [songId]; the choice opens its page. */
@Composable
fun ListenOnDialog(show: MutableState<Boolean>, songId: String) {
    if (!show.value) return
    val context = LocalContext.current
    val typography = Dependencies.typography()
    Dialog(onDismissRequest = { show.value = false }) {
        Column(
            Modifier.background(Dependencies.colorPalette().background1, Dependencies.uiRoundnessShape()).padding(16.dp),
            Arrangement.spacedBy(8.dp),
        ) {
            BasicText(stringResource(R.string.listen_on), style = typography.m.bold)
            // Each entry pairs a label resource with a URL prefix. The song id is appended
            // unchanged, so an id "abc" opens the prefix followed by "abc".
            listOf(
                R.string.youtube to "https://www.youtube.com/watch?v=",
                R.string.youtube_music to "https://music.youtube.com/watch?v=",
            ).forEach { (name, url) ->
                BasicText(stringResource(name), Modifier.fillMaxWidth().clickable {
                    // The flag is cleared before the activity starts, so the dialog is already
                    // gone when the user comes back.
                    show.value = false
                    context.startActivity(Intent(Intent.ACTION_VIEW, "$url$songId".toUri()))
                }.padding(8.dp), typography.s)
            }
        }
    }
}
