/*
 * Builds the home albums grid. When invoked with the grid's interval content, it adds a fixed
 * separator header, built from the album data and theme, and then one grid entry for each element
 * of the list held in albumsListState. Each entry is rendered with the captured reorder, sort,
 * like, navigation and selection objects.
 */
package app.it.eltavan.rimusic.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.navigation.NavHostController

import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.screens.AppNavigationLambda3
import app.it.eltavan.rimusic.ui.styling.ColorPalette
import app.it.eltavan.rimusic.ui.styling.Typography
import app.ixtevik.android.themed.rimusic.component.playlist.PositionLock
import app.solveren.android.components.Sort
import app.solveren.android.components.tab.LikeComponent
import app.solveren.android.components.tab.Search
import app.solveren.android.playback.services.PlayerServiceModern.Binder

import java.util.ArrayList

import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * Keeps its captures until the grid builder calls invoke, and albumsListState is read at that
 * call, not at construction.
 */
class HomeAlbumsGridContent(val albums: ArrayList<*>, val albumsState: MutableState<*>, val typography: Typography, val menuState: MenuState, val menuVisible: MutableState<*>, val palette: ColorPalette, val albumsListState: MutableState<*>, val reorderState: ReorderableLazyGridState, val positionLock: PositionLock, val sort: Sort, val feedback: HapticFeedback, val likeComponent: LikeComponent, val navController: NavHostController, val binder: Binder?, val search: Search, val onSelect: Function1<*, *>, val selectedState: MutableState<*>) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        // An argument that is not a LazyGridIntervalContent makes this cast throw a
        // ClassCastException.
        val _this: LazyGridIntervalContent = p0 as LazyGridIntervalContent
        // The separator is added before the albums, so it sits at index zero. The album count then
        // comes from albumsListState.value, which must be a List. An empty list leaves only the
        // separator, and three albums give four grid entries.
        _this.item("separator", AppNavigationLambda3(14), content = ComposableLambdaImpl(-1696468849, true, HomeAlbumLambda6(albums, albumsState, typography, menuState, menuVisible, palette, 0)))
        (albumsListState.value as List<*>).let { _this.`items$1`(it.size, `Latch$await$2$2`(AppNavigationLambda3(15), it, 11), HomeAlbumsItemsContentType(it, 9, false), ComposableLambdaImpl(-1117249557, true, HomeAlbumsItemsDefault5(it, reorderState, positionLock, sort, feedback, albumsListState, likeComponent, menuState, navController, binder, search, onSelect, selectedState))) }
        return Unit
    }
}
