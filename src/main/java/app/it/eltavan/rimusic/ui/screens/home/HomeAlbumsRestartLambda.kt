/*
 * Restarts a home screen composable: when invoked with the composer, it calls HomeAlbums or
 * HomeLibrary again with the same captured navigation controller and callbacks.
 */
package app.it.eltavan.rimusic.ui.screens.home

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.navigation.NavHostController

import coil3.util.HomeLibrary

import kotlin.text.HomeAlbums

class HomeAlbumsRestartLambda(val navController: NavHostController, val onAlbumClick: Function1<*, *>, val onLoadMore: Function0<*>, val onRefresh: Function0<*>, flags: Int, val classId: Int) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        p0 as GapComposer
        // classId selects which composable this shared lambda class renders
        when (classId) {
            // Only classId 0 picks HomeAlbums, and every other value, such as 1 or -1, falls
            // through to HomeLibrary.
            0 -> HomeAlbums(navController, onAlbumClick, onLoadMore, onRefresh, p0, Updater.updateChangedFlags(1))
            else -> HomeLibrary(navController, onAlbumClick, onLoadMore, onRefresh, p0, Updater.updateChangedFlags(1))
        }
        return Unit
    }
}
