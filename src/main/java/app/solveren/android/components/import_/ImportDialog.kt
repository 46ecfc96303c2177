package app.solveren.android.components.import_

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/** The base of the data settings' imports: a click opens the system's picker on the files of [supportedMimes]. */
abstract class ImportDialog(val launcher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
    abstract val supportedMimes: Array<String>

    fun onShortClick() = launcher.launch(supportedMimes)
}
