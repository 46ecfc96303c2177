/*
 * Builds a Lyrics row for mediaId from text and the earlier lyrics, then upserts it when the
 * object is called with a Database, so it fits anywhere a (Database) -> Unit is expected.
 */
package app.it.eltavan.rimusic.ui.screens.player

import app.it.eltavan.rimusic.models.Lyrics
import app.solveren.android.core.database.Database

// Grava a letra: as variantes 0 e 1 substituem a letra sincronizada, as demais a letra fixa.
class LyricsUpsertLambda(
    private val mediaId: String,
    private val text: String?,
    private val lyrics: Lyrics?,
    private val classId: Int = 2
) : (Database) -> Unit {
    /**
     * Takes the same fields with lyrics before text; classId has no default here, unlike the
     * primary constructor's 2.
     */
    constructor(mediaId: String, lyrics: Lyrics?, text: String?, classId: Int) :
        this(mediaId, text, lyrics, classId)

    override fun invoke(database: Database) {
        when (classId) {
            // Keeps the earlier fixed text and stores text as the synced text, with a null text
            // becoming an empty string.
            0 -> Database.getLyricsTable().upsert(
                Lyrics(mediaId, lyrics?.fixed, text ?: "")
            )
            1 -> Database.getLyricsTable().upsert(
                Lyrics(mediaId, lyrics?.fixed, text ?: "")
            )
            else -> Database.getLyricsTable().upsert(
                Lyrics(mediaId, text ?: "", lyrics?.synced)
            )
        }
    }
}
