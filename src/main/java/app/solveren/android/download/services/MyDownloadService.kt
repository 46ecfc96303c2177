package app.solveren.android.download.services

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import app.solveren.android.playback.services.PlayerMedia

/** Runs the songs' downloads (manageDownload) in the download manager that shares the player's cache. */
class MyDownloadService : DownloadService(FOREGROUND_NOTIFICATION_ID_NONE) {
    override fun getDownloadManager(): DownloadManager = PlayerMedia.downloadManager(this)

    override fun getScheduler(): Scheduler? = null

    // Never called: the service runs without a foreground notification.
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        error("no foreground notification")
}
