package app.solveren.android

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.components.themed.Title
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.solveren.android.components.menu.artist.LocalArtistItemMenu
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R

/** The library's artists (those the user follows) under their title; a long press shows an artist's menu. */
@Composable
fun LibraryArtists() {
    val menuState = LocalMenuState.current
    // The binder is null until the service is bound and is passed to the menu as it is.
    val binder = LocalPlayerServiceBinder.current
    val typography = Dependencies.typography()
    // remember keeps one flow across recompositions so collectAsState does not resubscribe; the
    // list is empty until the first emission.
    val artists by remember { DatabaseInitializer.Instance.artistTable.allBookmarked(false) }.collectAsState(emptyList())
    Column {
        Title(stringResource(R.string.artists))
        // pointerInput is keyed on the artist and the binder, so the long-press handler restarts
        // when either changes and never opens a menu with a stale artist; a null name shows as
        // empty text on one line.
        artists.forEach { artist ->
            BasicText(
                artist.name.orEmpty(),
                Modifier
                    .fillMaxWidth()
                    .pointerInput(artist, binder) { detectTapGestures(onLongPress = { LocalArtistItemMenu(menuState, binder, artist).openMenu() }) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                typography.m,
                maxLines = 1,
            )
        }
    }
}
