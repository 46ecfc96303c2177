package app.it.eltavan.rimusic.utils

import android.content.Context
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import app.solveren.android.download.services.MyDownloadService

/** Downloads the song into the app's cache ([download] true) or removes its download (false), through the download service. */
fun manageDownload(context: Context, mediaItem: MediaItem, download: Boolean) {
    if (download) DownloadService.sendAddDownload(
        context, MyDownloadService::class.java,
        DownloadRequest.Builder(mediaItem.mediaId, mediaItem.mediaId.toUri())
            .setCustomCacheKey(mediaItem.mediaId)
            .build(),
        false,
    ) else DownloadService.sendRemoveDownload(context, MyDownloadService::class.java, mediaItem.mediaId, false)
}
