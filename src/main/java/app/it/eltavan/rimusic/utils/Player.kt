package app.it.eltavan.rimusic.utils

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

// The queue actions of the app's screens and menus on the service's player.

/** Replaces the queue with [mediaItem] and plays it. */
fun Player.forcePlay(mediaItem: MediaItem) {
    setMediaItem(mediaItem, true)
    playWhenReady = true
    prepare()
}

/** Replaces the queue with [mediaItems] and plays the one at [index]. */
fun Player.forcePlayAtIndex(mediaItems: List<MediaItem>, index: Int) {
    if (mediaItems.isEmpty()) return
    setMediaItems(mediaItems, index, C.TIME_UNSET)
    playWhenReady = true
    prepare()
}

/** Plays [mediaItem] now, marked as a video. */
fun Player.playVideo(mediaItem: MediaItem) = forcePlay(
    mediaItem.buildUpon().setMediaMetadata(
        mediaItem.mediaMetadata.buildUpon().setMediaType(MediaMetadata.MEDIA_TYPE_VIDEO).build()
    ).build()
)

// The context the menus pass to addNext and enqueue is not needed to queue.

/** Puts the items right after the current one. */
fun Player.addNext(mediaItems: List<MediaItem>, context: Context) = addMediaItems(currentMediaItemIndex + 1, mediaItems)

fun Player.addNext(mediaItem: MediaItem) = addMediaItem(currentMediaItemIndex + 1, mediaItem)

/** Puts the items at the end of the queue. */
fun Player.enqueue(mediaItems: List<MediaItem>, context: Context) = addMediaItems(mediaItems)

fun Player.enqueue(mediaItem: MediaItem, context: Context?) = addMediaItem(mediaItem)

/** Skips to the next item of the queue and plays it. */
fun Player.playNext() {
    seekToNextMediaItem()
    if (playbackState == Player.STATE_IDLE) prepare()
    play()
}

/** Goes back to the previous item of the queue and plays it. */
fun Player.playPrevious() {
    seekToPreviousMediaItem()
    if (playbackState == Player.STATE_IDLE) prepare()
    play()
}
