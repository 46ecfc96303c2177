package app.solveren.android.components.import_

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.edit
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.components.export.DatabaseFileName
import app.solveren.android.components.export.inBackgroundThenDone
import app.solveren.android.core.database.DatabaseInitializer
import java.io.File
import java.util.zip.ZipInputStream

// The data settings' imports: a zip file that the database export made replaces the library with its
// database's; a settings CSV file (key, type, value) sets the settings it lists.

/** The library's tables, which an imported database replaces. */
private val tables = listOf(
    "Song", "SongPlaylistMap", "Playlist", "Artist", "SongArtistMap", "Album",
    "SongAlbumMap", "SearchQuery", "QueuedMediaItem", "Format", "Event", "Lyrics",
)

@Composable
fun rememberImportMigration(): ImportMigration {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) inBackgroundThenDone { importDatabase(context, uri) }
    }
    return remember(launcher) { ImportMigration(launcher) }
}

@Composable
fun rememberImportSettings(): ImportSettings {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) inBackgroundThenDone { importSettings(context, uri) }
    }
    return remember(launcher) { ImportSettings(launcher) }
}

/** Replaces the library's tables with those of the zip's database file. */
private fun importDatabase(context: Context, uri: Uri) {
    val file = File(context.cacheDir, DatabaseFileName)
    ZipInputStream(context.contentResolver.openInputStream(uri)!!).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: return
            if (entry.name == DatabaseFileName) break
        }
        file.outputStream().use { zip.copyTo(it) }
    }
    val database = DatabaseInitializer.Instance
    val writable = database.openHelper.writableDatabase
    SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { imported ->
        database.runInTransaction {
            tables.forEach { table ->
                writable.delete(table, null, null)
                imported.rawQuery("SELECT * FROM $table", null).use { rows ->
                    while (rows.moveToNext()) writable.insert(table, SQLiteDatabase.CONFLICT_NONE, ContentValues().also { DatabaseUtils.cursorRowToContentValues(rows, it) })
                }
            }
        }
    }
    file.delete()
}

/** Sets each setting of the file (after its header line) to its value, read as its type. */
private fun importSettings(context: Context, uri: Uri) {
    val rows = context.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readLines() }.drop(1).map(::csvFields)
    context.preferences.edit {
        rows.forEach { (key, type, value) ->
            when (type) {
                "Boolean" -> putBoolean(key, value.toBoolean())
                "Int" -> putInt(key, value.toInt())
                "Long" -> putLong(key, value.toLong())
                "Float" -> putFloat(key, value.toFloat())
                else -> putString(key, value)
            }
        }
    }
}

/** The fields of a CSV line whose fields may be quoted (a quote in a quoted field doubled). */
private fun csvFields(line: String): List<String> {
    val fields = mutableListOf<String>()
    val field = StringBuilder()
    var quoted = false
    var i = 0
    while (i < line.length) {
        val c = line[i]
        when {
            quoted && c == '"' && line.getOrNull(i + 1) == '"' -> field.append(c).also { i++ }
            c == '"' -> quoted = !quoted
            !quoted && c == ',' -> fields.add(field.toString()).also { field.clear() }
            else -> field.append(c)
        }
        i++
    }
    return fields + field.toString()
}
