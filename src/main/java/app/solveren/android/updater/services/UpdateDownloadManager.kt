/*
 * Runs one APK download at a time on the IO dispatcher and publishes its progress through two
 * Compose state fields. startDownload records the version, sets Starting and launches a job that
 * streams the response into updates/<version>.apk. The job turns each chunk into a Downloading
 * fraction and the end into Completed. Every state change from the job goes through update, which
 * drops it once cancelDownload has replaced or cleared the job. cancelDownload resets both fields
 * at once and deletes the whole updates folder.
 */
package app.solveren.android.updater.services

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ixtevik.android.me.knighthat.utils.Toaster
import com.nevar.nzik.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.utils.io.readAvailable
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Downloads an update's APK into the app's cache, with its progress, until it completes or is cancelled. */
object UpdateDownloadManager {
    sealed class DownloadState {
        data object Idle : DownloadState()
        data object Starting : DownloadState()
        data class Downloading(val progress: Float) : DownloadState()
        data class Completed(val file: File) : DownloadState()
    }

    var downloadState by mutableStateOf<DownloadState>(DownloadState.Idle)
        private set

    /** The version being downloaded or downloaded, null when idle. */
    var downloadingVersion by mutableStateOf<String?>(null)
        private set

    /**
     * With expectSuccess, a non-2xx response throws and ends in the failure branch, which deletes
     * the file.
     */
    private val client = HttpClient(OkHttp) { expectSuccess = true }

    private var download: Job? = null

    private fun folder(context: Context) = File(context.cacheDir, "updates")

    @Synchronized
    fun startDownload(context: Context, url: String, version: String) {
        // A second start while one runs is ignored, even for another version or URL.
        if (download?.isActive == true) return
        downloadingVersion = version
        downloadState = DownloadState.Starting
        val file = File(folder(context), "$version.apk")
        download = CoroutineScope(Dispatchers.IO).launch {
            // The job is kept so update can tell whether this download is still the current one.
            val job = coroutineContext[Job]
            try {
                folder(context).mkdirs()
                client.prepareGet(url).execute { response ->
                    val size = response.contentLength() ?: -1L
                    val body = response.bodyAsChannel()
                    val buffer = ByteArray(8192)
                    var read = 0L
                    file.outputStream().use { out ->
                        while (true) {
                            val count = body.readAvailable(buffer)
                            if (count < 0) break
                            out.write(buffer, 0, count)
                            read += count
                            // Example: 4,096 of 16,384 bytes gives Downloading(0.25).
                            if (size > 0) update(job, DownloadState.Downloading(read.toFloat() / size))
                        }
                    }
                }
                update(job, DownloadState.Completed(file))
            } catch (e: CancellationException) {
                file.delete()
            } catch (e: Exception) {
                file.delete()
                if (update(job, DownloadState.Idle)) Toaster.w(R.string.update_download_failed)
            }
        }
    }

    /** Sets the state while [job] is the download under way; a cancelled one changes nothing. */
    @Synchronized
    private fun update(job: Job?, state: DownloadState): Boolean {
        // After cancelDownload sets download to null, a stale job that finishes matches nothing,
        // so its result is dropped and no toast is shown.
        if (job !== download) return false
        downloadState = state
        if (state == DownloadState.Idle) downloadingVersion = null
        return true
    }

    @Synchronized
    fun cancelDownload(context: Context) {
        download?.cancel()
        download = null
        downloadState = DownloadState.Idle
        downloadingVersion = null
        // Deletes the whole updates folder, including any completed APK.
        folder(context).deleteRecursively()
    }
}
