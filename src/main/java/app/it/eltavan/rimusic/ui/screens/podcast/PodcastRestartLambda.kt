/*
 * When invoked by the composer, calls Podcast or PlaylistSongList with the stored navController
 * and browseId. It always passes updateChangedFlags(1), whatever changedFlags the caller supplies.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.screens.playlist.PlaylistSongList

// Recomposition callback for the podcast screen (classId 0) or the playlist song list
class PodcastRestartLambda(
    changed: Int,
    private val classId: Int,
    private val navController: NavHostController,
    private val browseId: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (classId) {
            // Only classId 0 selects Podcast, and every other value selects PlaylistSongList.
            0 -> Podcast(navController, browseId, composer, updateChangedFlags(1))
            else -> PlaylistSongList(navController, browseId, composer, updateChangedFlags(1))
        }
    }
}
