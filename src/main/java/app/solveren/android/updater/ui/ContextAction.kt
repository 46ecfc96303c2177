/*
 * Runs one of several numbered UI actions, chosen by the integer given at construction, so one
 * class can serve as many different callbacks. Most codes show a toast, touch the database or
 * launch an activity and return Unit. Code 1 instead returns a newly built navigation controller,
 * which is why the result type is Any and callers must cast it.
 */
package app.solveren.android.updater.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.core.database.DatabaseInitializer
import app.solveren.android.updater.services.UpdateDownloadManager
import com.nevar.nzik.R
import java.io.File
import kotlin.io.deleteRecursively

class ContextAction(private val context: Context, private val action: Int) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                Toaster.i(R.string.download_cancelled)
                UpdateDownloadManager.cancelDownload(context)
                return Unit
            }
            // Registers the Compose and dialog navigators on the new controller so it can host
            // composable and dialog destinations; the controller itself is the result, not Unit.
            1 -> return NavHostController(context).apply { navigatorProvider.addNavigator(ComposeNavigator()); navigatorProvider.addNavigator(DialogNavigator()) }
            2 -> {
                val message = context.resources.getString(R.string.info_download_all_songs)
                Toaster.i(message)
                return Unit
            }
            3 -> {
                val message = context.resources.getString(R.string.info_remove_all_downloaded_songs)
                Toaster.i(message)
                return Unit
            }
            4 -> {
                val message = context.resources.getString(R.string.info_enqueue_songs)
                Toaster.i(message)
                return Unit
            }
            5 -> {
                val message = context.resources.getString(R.string.info_shuffle)
                Toaster.i(message)
                return Unit
            }
            6 -> {
                // History clearing is queued on the database transaction executor, so it runs off
                // the calling thread and may finish after the toast below.
                DatabaseInitializer.Instance.transactionExecutor
                    .execute { DatabaseInitializer.Instance.eventTable.clearHistory() }
                // The waveform directory is removed synchronously on the calling thread; the
                // logged value is false if any entry under it could not be deleted.
                Log.d(
                    "NZik_DataSettings",
                    "Waveforms cache deleted (history clear): " + File(context.filesDir, "waveforms").deleteRecursively()
                )
                Toaster.done()
                return Unit
            }
            7 -> {
                // Code 7 and any unrecognised code both open the system app-details screen for
                // this package, addressed by a package-scheme URI built from the package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                return Unit
            }
            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                return Unit
            }
        }
    }
}
