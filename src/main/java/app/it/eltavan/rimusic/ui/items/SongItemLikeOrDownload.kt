/*
 * Runs one of four actions on a single MediaItem when invoked as a () -> Unit, chosen by classId:
 * asking MyDownloadService to remove the item's download, launching MiniPlayerToggleLike in mode 1
 * or 2, or calling manageDownload with true.
 */
package app.it.eltavan.rimusic.ui.items

import android.content.Context
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadService
import app.it.eltavan.rimusic.ui.screens.player.MiniPlayerToggleLike
import app.it.eltavan.rimusic.utils.manageDownload
import app.solveren.android.download.services.MyDownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SongItemLikeOrDownload(private val context: Context, private val item: MediaItem, private val classId: Int):
    () -> Unit {

    override fun invoke() {
        when (classId) {
            // The remove request is keyed by item.mediaId, and KEY_FOREGROUND is false, so the
            // service is not asked to run in the foreground.
            0 -> context.startService(
                Intent(context, MyDownloadService::class.java)
                    .setAction(DownloadService.ACTION_REMOVE_DOWNLOAD)
                    .putExtra(DownloadService.KEY_FOREGROUND, false)
                    .putExtra(DownloadService.KEY_CONTENT_ID, item.mediaId)
            )
            // Each call builds a new scope on Dispatchers.IO, so the toggle runs off the calling
            // thread.
            1 -> CoroutineScope(Dispatchers.IO).launch(block = MiniPlayerToggleLike(context, item, null, 1))
            2 -> CoroutineScope(Dispatchers.IO).launch(block = MiniPlayerToggleLike(context, item, null, 2))
            else -> manageDownload(context, item, true)
        }
    }
}
