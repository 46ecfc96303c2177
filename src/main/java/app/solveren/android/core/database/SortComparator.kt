package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Song

/**
 * The orders of the lists that TransformingFlowCollector sorts, picked by id. Ids 2 to 7 order songs
 * (SongTable_Impl.sortAll); the lists of the other ids are not in this build and throw.
 */
class SortComparator(private val id: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val x = a as Song
        val y = b as Song
        return when (id) {
            2 -> compareValues(x.artistsText, y.artistsText)
            3 -> compareValues(seconds(x), seconds(y))
            4 -> compareValues(x.likedAt, y.likedAt)
            5 -> x.totalPlayTimeMs.compareTo(y.totalPlayTimeMs)
            // Play time over duration: how many times the song was played through.
            6 -> (x.totalPlayTimeMs / (seconds(x) * 1000.0)).compareTo(y.totalPlayTimeMs / (seconds(y) * 1000.0))
            7 -> x.title.compareTo(y.title, ignoreCase = true)
            else -> throw UnsupportedOperationException("No list order $id in this build")
        }
    }

    // "1:02:03" is 3723 seconds; a missing duration counts as 0.
    private fun seconds(song: Song): Long =
        song.durationText?.split(':')?.fold(0L) { total, part -> total * 60 + (part.toLongOrNull() ?: 0) } ?: 0
}
