/*
 * Builds media3 MediaItem objects for a browsable media tree. Albums and artists become browsable,
 * non-playable folder items through browsableMediaItem, while a Song is converted through
 * asMediaItem and then re-keyed under its parent's media id. Media ids are path-like strings such
 * as "album/<id>", "artist/<id>" and "<rootMediaId>/<songId>". Local songs get a bundled drawable
 * as artwork via drawableUri; other songs get a duration extra added to their metadata bundle.
 */
package app.solveren.android.playback.models

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import app.it.eltavan.rimusic.models.Song
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.cleanPrefix
import app.it.eltavan.rimusic.utils.durationToMillis
import app.it.eltavan.rimusic.utils.isLocal
import app.it.eltavan.rimusic.utils.thumbnail
import app.solveren.android.Dependencies

import com.nevar.nzik.R

object MediaItemMapper {

    fun drawableUri(context: Context, resourceId: Int): Uri =
        Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.resources.getResourcePackageName(resourceId))
            .appendPath(context.resources.getResourceTypeName(resourceId))
            .appendPath(context.resources.getResourceEntryName(resourceId))
            .build()

    fun mapAlbumToMediaItem(
        id: String,
        title: String,
        author: String?,
        thumbnailUrl: String?,
        rootTitle: String
    ): MediaItem =
        browsableMediaItem(
            "album/$id",
            title,
            author,
            thumbnailUrl?.thumbnail(1200)?.toUri(),
            MediaMetadata.MEDIA_TYPE_ALBUM,
            rootTitle.takeIf(String::isNotEmpty) ?: "album"
        )

    /**
     * The song count fills the subtitle and artist slots that an album fills with its author.
     */
    fun mapArtistToMediaItem(
        id: String,
        title: String,
        thumbnailUrl: String?,
        songCount: String?,
        rootTitle: String
    ): MediaItem =
        browsableMediaItem(
            "artist/$id",
            title,
            songCount,
            thumbnailUrl?.thumbnail(1200)?.toUri(),
            MediaMetadata.MEDIA_TYPE_ARTIST,
            rootTitle.takeIf(String::isNotEmpty) ?: "artist"
        )

    fun mapSongToMediaItem(
        song: Song,
        rootMediaId: String
    ): MediaItem {
        val itemId = song.id
        val item = song.asMediaItem
        // Starts from the converted item's metadata, so every field it already has is kept and
        // only artwork, extras and media type are changed.
        val metadata = item.mediaMetadata.buildUpon()

        if (song.isLocal) {
            metadata.setArtworkUri(drawableUri(Dependencies.appContext(), R.drawable.ic_launcher_box))
        }

        // Copies the existing extras into a new bundle, or starts from an empty one when there are
        // none, so the duration key is added without touching the source bundle.
        val bundle = Bundle(metadata.build().extras ?: Bundle.EMPTY)
        if (!song.isLocal) {
            // Duration in milliseconds parsed from the duration text, 0 if it can't be parsed
            bundle.putLong(
                "android.media.metadata.DURATION",
                try {
                    durationToMillis(song.durationText.orEmpty())
                } catch (e: Exception) {
                    0L
                }
            )
        }
        metadata.setExtras(bundle)

        // A root id containing "SEARCH_VIDEOS" marks the item as video; for example, root
        // "SEARCH_VIDEOS" with song id "abc" gives the media id "SEARCH_VIDEOS/abc".
        return if (rootMediaId.contains("SEARCH_VIDEOS")) {
            item.buildUpon().apply {
                setMediaId("$rootMediaId/$itemId")
                // The media type must be set on the metadata builder before it is built on the
                // next line, or the built item would not carry it.
                metadata.setMediaType(MediaMetadata.MEDIA_TYPE_VIDEO)
                setMediaMetadata(metadata.build())
            }.build()
        } else {
            item.buildUpon().apply {
                setMediaId("$rootMediaId/$itemId")
                setMediaMetadata(metadata.build())
            }.build()
        }
    }

    /**
     * Flags the item as browsable and not playable; the subtitle is written to both the subtitle
     * and artist fields.
     */
    fun browsableMediaItem(
        itemId: String,
        title: String,
        subtitle: String?,
        iconUri: Uri?,
        mediaType: Int,
        label: String = ""
    ): MediaItem {
        val builder = MediaMetadata.Builder()
            .setTitle(title.cleanPrefix())
            .setSubtitle(subtitle)
            .setArtist(subtitle)
            .setArtworkUri(iconUri)
            .setIsPlayable(false)
            .setIsBrowsable(true)
            .setMediaType(mediaType)

        return MediaItem.Builder()
            .setMediaId(itemId)
            .setMediaMetadata(builder.build())
            .build()
    }
}
