package app.it.eltavan.rimusic.models

/** The plain and synced lyrics stored for a song. */
data class Lyrics(val songId: String, val fixed: String?, val synced: String?)
