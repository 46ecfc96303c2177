/*
 * Collecting this flow collects the source through a CompletedDownloadsCollector, which gets the
 * downloads map and a mode flag.
 */
package app.solveren.android.playback.services

import androidx.media3.exoplayer.offline.Download
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompletedDownloadsFlow<T, R>(
    private val source: Flow<T>,
    private val downloads: Map<String, Download>,
    private val classId: Int
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        // The flag is 0 only when classId is 0; any other value, such as 3, becomes 1.
        source.collect(CompletedDownloadsCollector(collector, downloads, if (classId == 0) 0 else 1))
    }
}
