/*
 * Shows a song's lyrics panel: a row with previous, next and options icons, then the stored lyrics
 * text scrolled vertically, with the edit dialog rendered underneath. The lyrics table's flow for
 * mediaId fills a state holder, and the dialog reads that holder through LyricsStateAction. The
 * skip icons call LyricsSkipAction on the service binder. The options icon calls a
 * LyricsMenuOpener, which puts LyricsMenuContent on the shared menu state. The holders are keyed
 * on mediaId or the binder, so a song change or a rebind builds fresh ones.
 */
package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaMetadata
import app.it.eltavan.rimusic.models.Lyrics
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies
import app.solveren.android.components.player.EditLyricsDialog
import app.solveren.android.core.database.Database
import com.nevar.nzik.R

/**
 * The lyrics panel of the song [mediaId]: its stored lyrics (the plain text), under the previous
 * and next buttons and the options menu's button, whose "edit lyrics" entry edits them.
 */
@Composable
fun Lyrics(mediaId: String, mediaMetadataProvider: () -> MediaMetadata, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val binder = LocalPlayerServiceBinder.current
    val menuState = LocalMenuState.current
    val palette = Dependencies.colorPalette()
    val typography = Dependencies.typography()

    // Keyed on mediaId, so a new song resets this to null and the old lyrics never show for it. If
    // the new song has no stored row, the placeholder shows.
    val lyrics = remember(mediaId) { mutableStateOf<Any?>(null) }
    // A new mediaId cancels the previous collection before the new one starts.
    LaunchedEffect(mediaId) { Database.getLyricsTable().findBySongId(mediaId).collect { lyrics.value = it } }
    // classId 0 makes the action return this same holder's value cast to Lyrics?, so the dialog
    // always sees the currently loaded lyrics.
    val editLyricsDialog = remember(mediaId) { EditLyricsDialog(mediaId, LyricsStateAction(lyrics, 0)) }

    // The flag the skip buttons read (`LyricsSkipAction.skipFlag`) is a setting this build doesn't have: it
    // stays false, so a skip leaves [skipped] as it is.
    val skipFlag = remember { mutableStateOf(false) }
    val skipped = remember { mutableStateOf(false) }
    // classId 1 runs playPrevious and classId 0 runs playNext. Both share skipFlag and skipped and
    // are rebuilt when the binder changes.
    val previous = remember(binder) { LyricsSkipAction(binder, skipFlag, skipped, 1) }
    val next = remember(binder) { LyricsSkipAction(binder, skipFlag, skipped, 0) }
    // The states of the menu's other entries, which this build doesn't have.
    val menuStates = List(19) { remember { mutableStateOf<Any?>(null) } }
    // Rebuilt when the song or the menu state changes, so the menu always edits the current
    // mediaId.
    val openMenu = remember(mediaId, menuState) { lyricsMenu(context, menuStates, menuState, editLyricsDialog, mediaId, mediaMetadataProvider) }

    Column(modifier, Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(16.dp), Alignment.CenterVertically) {
            Icon(R.drawable.skip_previous, R.string.previous) { previous() }
            Icon(R.drawable.skip_next, R.string.next) { next() }
            Spacer(Modifier.weight(1f))
            Icon(R.drawable.lyrics_options, R.string.lyrics_options) { openMenu() }
        }
        // A null value or blank fixed text falls back to the no_lyrics string. Any non-null value
        // that is not Lyrics makes the cast throw.
        BasicText(
            (lyrics.value as Lyrics?)?.fixed?.takeIf { it.isNotBlank() } ?: stringResource(R.string.no_lyrics),
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            typography.m.color(palette.text),
        )
    }
    // Rendered after the column, outside it, so the dialog is not laid out as one of the panel's
    // rows.
    editLyricsDialog.Render()
}

/**
 * The clickable area is the same 32dp-high box the image draws in, tinted with the palette's text
 * colour.
 */
@Composable
private fun Icon(icon: Int, description: Int, onClick: () -> Unit) = Image(
    painterResource(icon), stringResource(description), Modifier.clickable(onClick = onClick).height(32.dp),
    colorFilter = ColorFilter.tint(Dependencies.colorPalette().text),
)

/**
 * Maps list indexes 0 to 18 onto the opener's nineteen state parameters in order and passes false
 * as the flag. A list shorter than 19 throws IndexOutOfBoundsException here.
 */
private fun lyricsMenu(
    context: android.content.Context,
    menuStates: List<MutableState<Any?>>,
    menuState: app.it.eltavan.rimusic.ui.components.MenuState,
    editLyricsDialog: EditLyricsDialog,
    mediaId: String,
    mediaMetadataProvider: () -> MediaMetadata,
) = LyricsMenuOpener(
    context, menuStates[0], menuStates[1], menuStates[2], menuStates[3], menuStates[4], menuStates[5], menuStates[6],
    menuStates[7], menuStates[8], menuStates[9], menuStates[10], menuStates[11], menuStates[12], menuStates[13],
    menuStates[14], menuStates[15], menuStates[16], menuStates[17], menuStates[18],
    menuState, editLyricsDialog, mediaId, mediaMetadataProvider, false,
)
