/*
 * Sets the download state flags, then walks every podcast episode or every song in a list and
 * handles each item in turn: it drops the item's cached media through the player binder, starts a
 * per-item job, and calls manageDownload. classId 0 and any value above 2 read podcast.value as a
 * Podcast and queue an EpisodeFormatLookup on the database transaction executor. classId 1 and 2
 * read it as a List<Song> and launch ArtistSongContentLengthReset on Dispatchers.IO. classId 0 and
 * 1 pass false to manageDownload, while 2 and the rest pass true. If the state holds the other
 * type, the unchecked casts throw ClassCastException.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import android.content.Context

import androidx.compose.runtime.MutableState

import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.ui.screens.artist.ArtistSongContentLengthReset
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.manageDownload
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.playback.services.PlayerServiceModern.Binder

import it.eltavan.innertube.Innertube.Podcast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Removes or re-downloads all episodes or songs; classId selects the source and the download flag
class DownloadAllAction(
    private val isDownloading: MutableState<Boolean>,
    private val podcastDownloadStatus: MutableState<Int>,
    private val podcast: MutableState<*>,
    private val binder: Binder?,
    private val context: Context,
    private val classId: Int
) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                // Both state writes come before the null and empty checks, so the flags change
                // even when there is nothing to process.
                isDownloading.value = false
                podcastDownloadStatus.value = 2
                val value = podcast.value as Podcast?
                if (value != null && value.listEpisode.isNotEmpty()) {
                    // podcast.value is read a second time here, so both reads must be a Podcast or
                    // null. A Podcast with zero episodes never reaches this point.
                    val current = podcast.value as Podcast?
                    if (current != null) {
                        for (item in current.listEpisode) {
                            // A null binder skips only the cache eviction. The per-item job and
                            // manageDownload still run for that item.
                            if (binder != null) {
                                binder.cache.removeResource(item.asMediaItem.mediaId)
                            }
                            // The classId 0 passed here makes EpisodeFormatLookup run
                            // formatTable.findBySongId for this episode's mediaId.
                            val transaction = EpisodeFormatLookup(item, 0)
                            // The lookup is handed to the shared executor and not awaited.
                            DatabaseInitializer.Instance.transactionExecutor.execute { transaction(Database) }
                            // Passing false here is the difference from the default branch, which
                            // passes true for the same episodes.
                            manageDownload(context, item.asMediaItem, false)
                        }
                    }
                }
            }
            1 -> {
                isDownloading.value = false
                podcastDownloadStatus.value = 2
                val value = podcast.value as List<Song>?
                if (value != null && value.isNotEmpty()) {
                    val songs = podcast.value as List<Song>?
                    if (songs != null) {
                        for (song in songs) {
                            if (binder != null) {
                                binder.cache.removeResource(song.asMediaItem.mediaId)
                            }
                            // A fresh CoroutineScope is built for each song and the returned Job
                            // is not kept, so nothing here awaits or cancels it before
                            // manageDownload is called.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = ArtistSongContentLengthReset(song, null, 0)
                            )
                            manageDownload(context, song.asMediaItem, false)
                        }
                    }
                }
            }
            2 -> {
                isDownloading.value = false
                podcastDownloadStatus.value = 2
                val value = podcast.value as List<Song>?
                if (value != null && value.isNotEmpty()) {
                    val songs = podcast.value as List<Song>?
                    if (songs != null) {
                        for (song in songs) {
                            if (binder != null) {
                                binder.cache.removeResource(song.asMediaItem.mediaId)
                            }
                            CoroutineScope(Dispatchers.IO).launch(
                                block = ArtistSongContentLengthReset(song, null, 1)
                            )
                            // This branch matches classId 1 step for step, except that it passes 1
                            // to ArtistSongContentLengthReset and true to manageDownload.
                            manageDownload(context, song.asMediaItem, true)
                        }
                    }
                }
            }
            else -> {
                isDownloading.value = false
                podcastDownloadStatus.value = 2
                val value = podcast.value as Podcast?
                if (value != null && value.listEpisode.isNotEmpty()) {
                    val current = podcast.value as Podcast?
                    if (current != null) {
                        for (item in current.listEpisode) {
                            if (binder != null) {
                                binder.cache.removeResource(item.asMediaItem.mediaId)
                            }
                            // This branch mirrors classId 0 with 1 instead of 0. Any classId other
                            // than 0, 1 or 2 lands here, for example 3 or -1.
                            val transaction = EpisodeFormatLookup(item, 1)
                            DatabaseInitializer.Instance.transactionExecutor.execute { transaction(Database) }
                            manageDownload(context, item.asMediaItem, true)
                        }
                    }
                }
            }
        }
    }
}
