package app.it.eltavan.rimusic.models

/** A row of the Playlist table; its name may carry a "pinned:", "monthly:" or "piped:" prefix. */
data class Playlist(
    val id: Long,
    val name: String,
    val browseId: String?,
    val isEditable: Boolean,
    val isYoutubePlaylist: Boolean,
    val position: Int,
)
