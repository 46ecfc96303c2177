/*
 * Runs formatTable.findBySongId with an episode's media id against the Database passed in.
 * DownloadAllAction hands it to the transaction executor. The returned value is not kept.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import app.it.eltavan.rimusic.utils.asMediaItem
import app.solveren.android.core.database.Database

import it.eltavan.innertube.Innertube.Podcast.EpisodeItem

// Looks up the stored format of an episode inside a database transaction
class EpisodeFormatLookup(
    private val item: EpisodeItem,
    private val classId: Int
) : Function1<Database, Unit> {

    override fun invoke(database: Database) {
        // classId 0 and every other value run identical steps, so classId does not change what
        // happens here.
        when (classId) {
            0 -> {
                val formatTable = database.formatTable
                val mediaId = item.asMediaItem.mediaId
                formatTable.findBySongId(mediaId)
            }
            else -> {
                val formatTable = database.formatTable
                val mediaId = item.asMediaItem.mediaId
                formatTable.findBySongId(mediaId)
            }
        }
    }
}
