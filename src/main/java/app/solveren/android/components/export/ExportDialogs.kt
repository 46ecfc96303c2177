package app.solveren.android.components.export

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.it.eltavan.rimusic.utils.preferences
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.components.dialog.TextFieldDialog
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// The data settings' exports: the database as a zip file that holds its file, and the settings as a
// CSV file (key, type, value). Each dialog asks for the file's name, then the system's picker saves
// the file where the user says.

/** The name of the database's file, and of its entry in an exported zip. */
const val DatabaseFileName = "data.db"

@Composable
fun rememberExportDatabaseDialog(): ExportDatabaseDialog {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        if (uri != null) inBackgroundThenDone { exportDatabase(context, uri) }
    }
    return remember(launcher) { ExportDatabaseDialog(launcher) }
}

@Composable
fun rememberExportSettingsDialog(): ExportSettingsDialog {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) inBackgroundThenDone { exportSettings(context, uri) }
    }
    return remember(launcher) { ExportSettingsDialog(launcher) }
}

/** While [show] is true, asks for the export file's name and then saves the database there. */
@Composable
fun ExportDatabaseDialog.Render(show: MutableState<Boolean>) =
    FileNameDialog(show, R.string.export_database, "database", "zip") { launch(launcher, it) }

/** While [show] is true, asks for the export file's name and then saves the settings there. */
@Composable
fun ExportSettingsDialog.Render(show: MutableState<Boolean>) =
    FileNameDialog(show, R.string.export_settings, "settings", "csv") { launch(launcher, it) }

@Composable
private fun FileNameDialog(show: MutableState<Boolean>, @StringRes titleId: Int, what: String, extension: String, onName: (String) -> Unit) {
    if (!show.value) return
    val name = "${stringResource(R.string.app_name)}_${what}_${SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())}.$extension"
    TextFieldDialog(stringResource(titleId), name, { show.value = false }) {
        show.value = false
        onName(it)
    }
}

// The dialogs hold their launchers untyped; both create a document of the given name.
@Suppress("UNCHECKED_CAST")
private fun launch(launcher: ManagedActivityResultLauncher<*, *>, name: String) =
    (launcher as ManagedActivityResultLauncher<String, Uri?>).launch(name)

/** Runs [work] (an export or an import) off the main thread, then says it is done. */
internal fun inBackgroundThenDone(work: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        work()
        Toaster.done()
    }
}

/** The database's file (its log written into it first) as the zip file's one entry. */
private fun exportDatabase(context: Context, uri: Uri) {
    DatabaseInitializer.Instance.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
    ZipOutputStream(context.contentResolver.openOutputStream(uri)!!).use { zip ->
        zip.putNextEntry(ZipEntry(DatabaseFileName))
        context.getDatabasePath(DatabaseFileName).inputStream().use { it.copyTo(zip) }
        zip.closeEntry()
    }
}

/** One line per setting: its key, its type and its value. */
private fun exportSettings(context: Context, uri: Uri) {
    val lines = context.preferences.all.mapNotNull { (key, value) ->
        val type = when (value) {
            is Boolean, is Int, is Long, is Float, is String -> value::class.simpleName!!
            else -> return@mapNotNull null
        }
        listOf(key, type, value.toString()).joinToString(",", transform = ::csvField)
    }
    context.contentResolver.openOutputStream(uri)!!.bufferedWriter().use { out ->
        (listOf("key,type,value") + lines).forEach { out.write(it); out.write("\n") }
    }
}

/** A CSV field: quoted, its quotes doubled. */
private fun csvField(value: String) = "\"" + value.replace("\"", "\"\"") + "\""
