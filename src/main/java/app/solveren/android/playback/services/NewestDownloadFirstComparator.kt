package app.solveren.android.playback.services

import androidx.media3.exoplayer.offline.Download
import app.it.eltavan.rimusic.models.Song

class NewestDownloadFirstComparator(
    private val classId: Int,
    private val downloads: Map<String, Download>,
    ) : Comparator<Song> {
    override fun compare(o1: Song, o2: Song): Int {
        // Ordina sempre dal più nuovo al più vecchio in base a updateTimeMs
        val timeB = downloads[o2.id]?.updateTimeMs ?: 0L
        val timeA = downloads[o1.id]?.updateTimeMs ?: 0L
        // Songs missing from downloads count as time 0, so they sort after every song with a
        // positive update time.
        return timeB.compareTo(timeA)
    }
}
