package app.it.eltavan.rimusic.models

/** One play of a song: when it started and how long it played. */
data class Event(val status: Long, val songId: String, val timestamp: Long, val playTime: Long)
