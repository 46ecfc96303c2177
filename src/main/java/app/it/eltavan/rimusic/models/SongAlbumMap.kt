package app.it.eltavan.rimusic.models

/** A song's place in an album. */
data class SongAlbumMap(val songId: String, val albumId: String, val position: Int)
