package app.it.eltavan.rimusic.models

/** A playlist with the number of its songs. */
data class PlaylistPreview(val playlist: Playlist, val songCount: Int)
