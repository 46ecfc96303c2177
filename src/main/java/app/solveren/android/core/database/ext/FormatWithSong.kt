package app.solveren.android.core.database.ext

import app.it.eltavan.rimusic.models.Format
import app.it.eltavan.rimusic.models.Song

/** A stored format with its song. */
data class FormatWithSong(val format: Format, val song: Song)
