/*
 * Updates the stored content length of a search result's song through the shared formatTable,
 * using the song's key.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import it.eltavan.innertube.Innertube

class OnlineSearchContentLengthReset(
    val item: Innertube.Item,
    val classId: Int
) : Function1<Database, Unit> {

    override fun invoke(database: Database) {
        when (classId) {
            0 -> {
                // Every classId casts item to Innertube.SongItem, so passing an album, artist or
                // video item throws ClassCastException here.
                DatabaseInitializer.Instance.formatTable.updateContentLengthOf((item as Innertube.SongItem).key)
            }
            else -> {
                DatabaseInitializer.Instance.formatTable.updateContentLengthOf((item as Innertube.SongItem).key)
            }
        }
    }
}
