package app.solveren.android.core.database

import androidx.media3.common.MediaItem
import app.it.eltavan.rimusic.utils.asSong

/** The app's database as the transaction blocks (Function1<Database, Unit>) reach it. */
object Database {
    @JvmStatic
    val albumTable: AlbumTable_Impl
        get() = DatabaseInitializer.Instance.albumTable as AlbumTable_Impl

    @JvmStatic
    val formatTable: FormatTable
        get() = DatabaseInitializer.Instance.formatTable

    @JvmStatic
    fun getLyricsTable(): LyricsTable = DatabaseInitializer.Instance.lyricsTable

    /** Adds the song of [mediaItem] to the library, unless it is there already. */
    @JvmStatic
    fun insertIgnore(mediaItem: MediaItem) = DatabaseInitializer.Instance.songTable.insertIgnore(mediaItem.asSong)
}
