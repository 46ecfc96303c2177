package app.solveren.android.playback.services

import androidx.media3.exoplayer.offline.Download
import app.it.eltavan.rimusic.models.Song
import kotlinx.coroutines.flow.FlowCollector

/** Passes on, of each list of songs, those whose download is complete, the newest download first. */
class CompletedDownloadsCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val downloads: Map<String, Download>,
    private val mode: Int,
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) = collector.emit(
        (value as List<Song>).filter { downloads[it.id]?.state == Download.STATE_COMPLETED }
            .sortedWith(NewestDownloadFirstComparator(mode, downloads)) as R
    )
}
