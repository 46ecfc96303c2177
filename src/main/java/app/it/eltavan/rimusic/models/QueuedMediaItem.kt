package app.it.eltavan.rimusic.models

import androidx.media3.common.MediaItem

/** An item of the saved play queue. */
data class QueuedMediaItem(val id: Long, val mediaItem: MediaItem, val position: Long?)
