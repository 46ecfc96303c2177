package app.it.eltavan.rimusic.utils

import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.it.eltavan.rimusic.models.Song
import it.eltavan.innertube.Innertube

// A song's MediaItem: the song id is its media id, its URI (resolved to the stream when it plays) and
// its cache key; what the metadata has no field for (the duration text, the album id, the
// explicit flag, a library song's total play time as milliseconds and as text) is in its extras.

val Song.asMediaItem: MediaItem
    get() = mediaItem(id, title, artistsText, durationText, thumbnailUrl, playTime = totalPlayTimeMs)

val Innertube.SongItem.asMediaItem: MediaItem
    get() = mediaItem(
        key, info?.name, authors?.joinToString("") { it.name.orEmpty() }, durationText, thumbnail?.url,
        album?.name, album?.endpoint?.browseId, explicit,
    )

val Innertube.VideoItem.asMediaItem: MediaItem
    get() = mediaItem(key, info?.name, authors?.joinToString("") { it.name.orEmpty() }, durationText, thumbnail?.url)

val Innertube.Podcast.EpisodeItem.asMediaItem: MediaItem
    get() = mediaItem(key, info?.name, null, null, thumbnail?.url)

val Innertube.SongItem.asSong: Song
    get() = Song(key, info?.name.orEmpty(), authors?.joinToString("") { it.name.orEmpty() }, durationText, thumbnail?.url, null, 0, -1)

val MediaItem.asSong: Song
    get() = Song(
        mediaId, mediaMetadata.title?.toString().orEmpty(), mediaMetadata.artist?.toString(),
        mediaMetadata.extras?.getString("durationText"), mediaMetadata.artworkUri?.toString(), null, 0, -1,
    )

private fun mediaItem(
    id: String, title: String?, artists: String?, durationText: String?, thumbnailUrl: String?,
    album: String? = null, albumId: String? = null, explicit: Boolean = false, playTime: Long? = null,
): MediaItem = MediaItem.Builder()
    .setMediaId(id)
    .setUri(id)
    .setCustomCacheKey(id)
    .setMediaMetadata(
        MediaMetadata.Builder()
            .setTitle(title)
            .setArtist(artists)
            .setAlbumTitle(album)
            .setArtworkUri(thumbnailUrl?.toUri())
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .setExtras(bundleOf("durationText" to durationText, "albumId" to albumId, "explicit" to explicit).apply {
                if (playTime != null) {
                    putLong("playTime", playTime)
                    putString("playTimeFormatted", formatPlayTime(playTime))
                }
            })
            .build()
    )
    .build()

/** 125000 ms as "2:05", 3725000 ms as "1:02:05". */
private fun formatPlayTime(ms: Long): String {
    val seconds = ms / 1000
    return if (seconds < 3600) "%d:%02d".format(seconds / 60, seconds % 60)
    else "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

/** A song from the device's storage (not from the online API). */
val Song.isLocal: Boolean
    get() = id.startsWith("local:")

/** "3:12" or "1:02:03" in milliseconds; throws on any other text. */
fun durationToMillis(duration: String): Long =
    duration.split(':').fold(0L) { total, part -> total * 60 + part.toLong() } * 1000

/** The API's thumbnail URL ("…=w60-h60…") for a [size]-pixel square; another URL as it is. */
fun String.thumbnail(size: Int): String? =
    if (contains("=w")) "${substringBefore("=w")}=w$size-h$size" else this

/** The title without the app's "modified:" mark. */
fun String.cleanPrefix(): String = removePrefix("modified:")
