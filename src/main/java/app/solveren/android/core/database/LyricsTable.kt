package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Lyrics
import kotlinx.coroutines.flow.Flow

/** The Lyrics table: the lyrics stored for each song. */
interface LyricsTable {
    fun findBySongId(songId: String): Flow<Lyrics?>

    /** Stores the lyrics, replacing those the song had. */
    fun upsert(lyrics: Lyrics)
}
