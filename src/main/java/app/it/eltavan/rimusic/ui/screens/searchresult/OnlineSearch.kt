/*
 * Renders online search results and the ways into search. SearchField navigates to a results route
 * with the encoded query. SearchResultScreen runs one search per entry of searchTypes through
 * searchItems and shows each section as a list or as wrapping rows. Each result gets a tap action
 * chosen by its type and a long press that opens a menu. onlineSearchItemMenu builds that menu: an
 * album, playlist or artist menu by id, or a grid of queue and download buttons for songs and
 * videos.
 */
package app.it.eltavan.rimusic.ui.screens.searchresult

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.ui.components.themed.AlbumMenu
import app.it.eltavan.rimusic.ui.components.themed.ArtistMenu
import app.it.eltavan.rimusic.ui.components.themed.PlaylistMenu
import app.it.eltavan.rimusic.ui.items.AlbumItem
import app.it.eltavan.rimusic.ui.items.ArtistItem
import app.it.eltavan.rimusic.ui.items.PlaylistItem
import app.it.eltavan.rimusic.ui.items.VideoItem
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.asMediaItem
import app.it.eltavan.rimusic.utils.color
import app.it.eltavan.rimusic.utils.forcePlay
import app.it.eltavan.rimusic.utils.manageDownload
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.core.database.Database
import app.solveren.android.core.database.DatabaseInitializer
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic

/** The search results' types, by the index the results' taps and menus know them by, with the search's params. */
private val searchTypes = listOf(0 to "songs", 1 to "albums", 2 to "artists", 3 to "videos", 4 to "playlists", 6 to "podcasts")

/** The results of a search for [query]: songs, artists and videos in lists; albums, playlists and podcasts in grids. */
@Composable
fun SearchResultScreen(navController: NavHostController, query: String) {
    // The whole column scrolls, so each section lays out all its results at once rather than
    // lazily.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp)) {
        // Songs (0), artists (2) and videos (3) go in lists; albums, playlists and podcasts go in
        // wrapping rows.
        searchTypes.forEach { (index, params) ->
            if (index in listOf(0, 2, 3)) OnlineSearchList(query, index, params, navController)
            else OnlineSearchGrid(query, index, params, navController)
        }
    }
}

@Composable
fun OnlineSearchList(query: String, itemType: Int, params: String, navController: NavHostController) {
    // Each section runs its own search, keyed by the query and its params.
    val items = searchItems(query, params)
    Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(4.dp)) { items.forEach { SearchResult(it, itemType, navController) } }
}

@Composable
fun OnlineSearchGrid(query: String, itemType: Int, params: String, navController: NavHostController) {
    val items = searchItems(query, params)
    // FlowRow moves results onto a new line when a row fills.
    FlowRow(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) { items.forEach { SearchResult(it, itemType, navController) } }
}

@Composable
private fun searchItems(query: String, params: String): List<Innertube.Item> {
    // Starts as an empty list and relaunches when the query or params change. A failed search
    // gives an empty list, so the section shows nothing rather than an error.
    val items by produceState(emptyList<Innertube.Item>(), query, params) {
        value = YtMusic.searchPage(query, params).getOrNull().orEmpty()
    }
    return items
}

/** A result: a tap plays it (a song, a video) or opens its page; a long press opens its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SearchResult(item: Innertube.Item, itemType: Int, navController: NavHostController) {
    val binder = LocalPlayerServiceBinder.current
    val menuState = LocalMenuState.current
    val haptic = LocalHapticFeedback.current
    // Every result shares this pairing of a tap with a long press.
    fun clickable(onClick: () -> Unit, onLongClick: () -> Unit) =
        Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick)
    // Songs and videos use the opener constructor that takes 5 first; every other kind uses the
    // one that takes the item first. The opener is rebuilt when the item or the binder changes.
    val longPress = remember(item, binder) {
        when (item) {
            is Innertube.SongItem, is Innertube.VideoItem -> OnlineSearchMenuOpener(5, haptic, navController, menuState, item)
            else -> OnlineSearchMenuOpener(item, menuState, haptic, navController)
        }
    }
    // An item that is none of these five types draws nothing. A song tap stops any radio before
    // force-playing the song; with no binder, the tap does nothing.
    when (item) {
        is Innertube.SongItem -> BasicText(
            item.info?.name.orEmpty(),
            clickable({ binder?.stopRadio(); binder?.player?.forcePlay(item.asMediaItem) }, longPress).fillMaxWidth().padding(vertical = 8.dp),
            Dependencies.typography().s,
        )
        is Innertube.VideoItem -> VideoItem(
            item, 96.dp, 54.dp,
            clickable(remember(item, binder) { OnlineSearchVideoPlayer(binder, true, item, 0) }, longPress), false,
        )
        is Innertube.AlbumItem -> AlbumItem(
            item, 0, 108.dp, true, clickable(remember(item) { OnlineSearchArtistAlbumNavigation(1, navController, item) }, longPress), false,
        )
        is Innertube.ArtistItem -> ArtistItem(
            item, 0, 92.dp, clickable(remember(item) { OnlineSearchArtistAlbumNavigation(0, navController, item) }, longPress), false,
        )
        is Innertube.PlaylistItem -> PlaylistItem(
            item, true, 108.dp, 0, clickable(remember(item) { OnlineSearchItemNavigation(itemType, navController, item, 0) }, longPress), false,
        )
    }
}

/**
 * The menu of a search result, by the ids of the long press ([OnlineSearchMenuOpener]):
 * an album (0, 4), a playlist (1, 5), an artist (2, 6), else a song or a video, whose menu plays it
 * next, enqueues it, starts a radio from a song, or downloads a song.
 */
fun onlineSearchItemMenu(classId: Int, navController: NavHostController, item: Innertube.Item): @Composable () -> Unit = {
    val menuState = LocalMenuState.current
    when (classId) {
        // Each pair of ids opens the same menu, and the cast needs the item to be of the matching
        // kind or it throws. menuState::hide is passed so the menu can close itself.
        0, 4 -> AlbumMenu(navController, menuState::hide, item.key, item as Innertube.AlbumItem)
        1, 5 -> PlaylistMenu(navController, null, menuState::hide, item.key, item as Innertube.PlaylistItem, true)
        2, 6 -> ArtistMenu(navController, menuState::hide, item.key, item as Innertube.ArtistItem)
        else -> {
            val binder = LocalPlayerServiceBinder.current
            val context = LocalContext.current
            val buttons = remember(item, binder) {
                // Each queue button runs OnlineSearchQueueAction with its id, then hides the menu;
                // songs use ids 0, 1 and 4, and videos use 2 and 3.
                fun action(iconId: Int, messageId: Int, id: Int) = ActionButton(iconId, messageId) {
                    OnlineSearchQueueAction(binder, item, id)()
                    menuState.hide()
                }
                // Only songs get start radio and download; a video gets only play next and
                // enqueue.
                if (item is Innertube.SongItem) listOf(
                    action(R.drawable.play_skip_forward, R.string.play_next, 0),
                    action(R.drawable.enqueue, R.string.enqueue, 1),
                    action(R.drawable.sparkles, R.string.start_radio, 4),
                    ActionButton(R.drawable.menu_download, R.string.download) {
                        // The reset is created here but runs on the transaction executor, before
                        // the download is started on that same executor. Hiding the menu does not
                        // wait for either step.
                        val reset = OnlineSearchContentLengthReset(item, 0)
                        DatabaseInitializer.Instance.transactionExecutor.execute {
                            reset(Database)
                            manageDownload(context, item.asMediaItem, true)
                        }
                        menuState.hide()
                    },
                ) else listOf(
                    action(R.drawable.play_skip_forward, R.string.play_next, 2),
                    action(R.drawable.enqueue, R.string.enqueue, 3),
                )
            }
            // Songs and videos supply their name as the menu title; any other item gets no title.
            val name = (item as? Innertube.SongItem)?.info?.name ?: (item as? Innertube.VideoItem)?.info?.name
            GridMenu(name) { items(buttons) { it.GridMenuItem() } }
        }
    }
}

/** Home's way to search: a tap opens the search route, with the search field. */
@Composable
fun SearchEntry(navController: NavHostController) {
    // a node of its own, so that home's other rows do not find it among their siblings
    Box(Modifier.semantics {}) {
        // A tap opens the search route. The padding follows clickable, so it lies inside the tap
        // area.
        BasicText(
            stringResource(R.string.search),
            Modifier.fillMaxWidth().clickable { navController.navigate("search") }.padding(horizontal = 16.dp, vertical = 8.dp),
            Dependencies.typography().m.color(Dependencies.colorPalette().textSecondary),
        )
    }
}

/** The search route's field: its keyboard's search action opens the results for the text typed. */
@Composable
fun SearchField(navController: NavHostController) {
    // Plain remember keeps the text across recompositions but not across a configuration change.
    val query = remember { mutableStateOf("") }
    val palette = Dependencies.colorPalette()
    // Search does nothing on blank text. Otherwise Uri.encode percent-encodes the text so that
    // slashes and spaces stay within one route segment; for example, "a/b c" becomes "a%2Fb%20c".
    // The hint shows only while the text is empty, so text of only spaces hides it.
    BasicTextField(
        query.value, { query.value = it },
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).testTag("search"),
        textStyle = Dependencies.typography().m.color(palette.text),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { if (query.value.isNotBlank()) navController.navigate("searchResults/${Uri.encode(query.value)}") }),
        singleLine = true,
        cursorBrush = SolidColor(palette.text),
        decorationBox = { field -> if (query.value.isEmpty()) BasicText(stringResource(R.string.search), style = Dependencies.typography().m.color(palette.textSecondary)); field() },
    )
}
