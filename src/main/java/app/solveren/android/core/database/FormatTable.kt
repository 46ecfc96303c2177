package app.solveren.android.core.database

import app.it.eltavan.rimusic.models.Format
import kotlinx.coroutines.flow.Flow

/** The Format table: the stream format stored for each song. */
interface FormatTable {
    fun findBySongId(songId: String): Flow<Format?>

    /** Forgets the stored content length of the song's format, so that it is read anew. */
    fun updateContentLengthOf(songId: String)

    /** Stores the format, replacing the one the song had. */
    fun upsert(format: Format)
}
