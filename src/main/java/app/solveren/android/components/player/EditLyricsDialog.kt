/*
 * Shows a Compose dialog for editing a song's plain lyrics, driven by the observable isActive
 * flag. Render draws nothing until a caller sets that flag to true. The text field starts from the
 * current lyrics. Confirm hands the edited text and the current Lyrics to LyricsUpsertLambda,
 * which runs on the database's transaction executor.
 */
package app.solveren.android.components.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.it.eltavan.rimusic.models.Lyrics
import app.it.eltavan.rimusic.ui.screens.player.LyricsUpsertLambda
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R

/**
 * While active, edits the plain lyrics of the song [mediaId], starting from those [lyrics] gives;
 * confirmed, the text is stored as its plain lyrics (its synced lyrics stay).
 */
class EditLyricsDialog(private val mediaId: String, private val lyrics: () -> Any?) {
    /**
     * Backed by Compose state, so setting it from anywhere recomposes Render. It is the dialog's
     * only open and close switch.
     */
    var isActive by mutableStateOf(false)

    @Composable
    fun Render() {
        if (!isActive) return
        val colorPalette = Dependencies.colorPalette()
        val typography = Dependencies.typography()
        // remember keeps the edit across recompositions. Render returns early while inactive, so
        // the remembered text leaves composition on close, and reopening reloads it from lyrics().
        // A null Lyrics or a null fixed starts the field empty.
        var text by remember { mutableStateOf((lyrics() as Lyrics?)?.fixed.orEmpty()) }
        // Back or a tap outside closes without saving, the same as Cancel.
        Dialog(onDismissRequest = { isActive = false }) {
            Column(
                Modifier.background(colorPalette.background1, Dependencies.uiRoundnessShape()).padding(16.dp),
                Arrangement.spacedBy(16.dp),
            ) {
                BasicText(stringResource(R.string.edit_lyrics), style = typography.m.bold)
                BasicTextField(
                    text, { text = it },
                    Modifier.fillMaxWidth().heightIn(min = 120.dp).background(colorPalette.background2).padding(8.dp),
                    textStyle = typography.s.color(colorPalette.text), cursorBrush = SolidColor(colorPalette.accent),
                )
                Row(Modifier.fillMaxWidth(), Arrangement.End) {
                    BasicText(
                        stringResource(R.string.cancel), Modifier.clickable { isActive = false }.padding(8.dp),
                        typography.s.color(colorPalette.textSecondary),
                    )
                    BasicText(
                        stringResource(R.string.confirm),
                        Modifier.clickable {
                            // Closes first, since the save below does not depend on the dialog
                            // staying composed.
                            isActive = false
                            // lyrics() is called again here, so the upsert receives whatever it
                            // returns at confirm time, not what it returned when the dialog
                            // opened.
                            val upsert = LyricsUpsertLambda(mediaId, text, lyrics() as Lyrics?)
                            // The write is handed to Room's transaction executor, so the click
                            // handler does not wait on the database, and no result or error comes
                            // back to the dialog.
                            DatabaseInitializer.Instance.transactionExecutor.execute { upsert(Database) }
                        }.padding(8.dp),
                        typography.s.color(colorPalette.accent),
                    )
                }
            }
        }
    }
}
