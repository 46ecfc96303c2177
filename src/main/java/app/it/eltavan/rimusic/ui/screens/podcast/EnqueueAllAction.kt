/*
 * Converts the Podcast or List<Song> held in a Compose state into media items and appends them to
 * the player queue through binder.player.enqueue. The two public constructors differ only in
 * parameter order. (podcast, binder, context) fixes classId 0 and treats the state as a Podcast.
 * (binder, context, podcast) fixes classId 1 and treats it as a List<Song>. A null binder means
 * nothing is enqueued.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import android.content.Context

import androidx.compose.runtime.MutableState

import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.enqueue
import app.solveren.android.playback.services.PlayerServiceModern.Binder

import it.eltavan.innertube.Innertube.Podcast

// Enqueues all podcast episodes (classId 0) or all songs (classId 1)
class EnqueueAllAction private constructor(
    private val podcast: MutableState<*>,
    private val binder: Binder?,
    private val context: Context,
    private val classId: Int
) : Function0<Unit> {

    constructor(podcast: MutableState<*>, binder: Binder?, context: Context) : this(podcast, binder, context, 0)

    constructor(binder: Binder?, context: Context, podcast: MutableState<*>) : this(podcast, binder, context, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                // An episode list with zero entries still reaches enqueue as an empty list,
                // whereas the song branch returns before enqueue when the list is empty.
                val value = podcast.value as Podcast?
                if (value != null) {
                    val mediaItems = value.listEpisode.map { it.asMediaItem }
                    if (binder != null) {
                        binder.player.enqueue(mediaItems, context)
                    }
                }
            }
            else -> {
                val value = podcast.value as List<Song>?
                if (value != null && value.isNotEmpty() && binder != null) {
                    val exoPlayer = binder.player
                    // The state is read a second time, and the !! throws if podcast.value is null
                    // at this point.
                    val songs = (podcast.value as List<Song>?)!!
                    val mediaItems = songs.map { it.asMediaItem }
                    exoPlayer.enqueue(mediaItems, context)
                }
            }
        }
    }
}
