/*
 * Shows a tappable bar with the current song's title and artists, and provides observe, which
 * turns a value read from a Player into Compose state. MiniPlayer draws nothing when no service is
 * bound or no item is current. Otherwise it reads the current media item through observe, which
 * re-reads after every batch of player events, so the bar follows track changes.
 */
package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.semiBold
import app.solveren.android.Dependencies

/** The now-playing bar: the current song's title and artists, while there is one; a tap runs [onClick] (opens the player). */
@Composable
fun MiniPlayer(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Returning early emits no UI at all, so the bar takes no space without a bound service.
    val player = LocalPlayerServiceBinder.current?.player ?: return
    val mediaItem = player.observe { currentMediaItem } ?: return
    val palette = Dependencies.colorPalette()
    val typography = Dependencies.typography()
    Column(modifier.fillMaxWidth().background(palette.background1).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A missing title becomes an empty string; maxLines = 1 keeps each line from wrapping.
        BasicText(mediaItem.mediaMetadata.title?.toString().orEmpty(), style = typography.s.semiBold.color(palette.text), maxLines = 1)
        BasicText(mediaItem.mediaMetadata.artist?.toString().orEmpty(), style = typography.xs.color(palette.textSecondary), maxLines = 1)
    }
}

/** What [read] gives of the player, read again on each of its events. */
@Composable
internal fun <T> Player.observe(read: Player.() -> T): T {
    // Keyed on the player and seeded with read(), so the first frame is correct before any event
    // arrives.
    var value by remember(this) { mutableStateOf(read()) }
    // Keyed on the player: a new player or leaving composition removes the old listener before a
    // new one is added.
    DisposableEffect(this) {
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // onEvents fires once per batch of events. The write triggers recomposition only
                // when the new value differs under structural equality.
                value = player.read()
            }
        }
        addListener(listener)
        onDispose { removeListener(listener) }
    }
    return value
}
