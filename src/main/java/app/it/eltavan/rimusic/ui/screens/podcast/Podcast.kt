/*
 * Shows one podcast's episodes and wires the screen's callbacks. Podcast keeps all screen state in
 * remembered states and fetches the podcast once per browseId. It hands those same state objects
 * to the callback objects (enqueue, menu, focus and done actions) and to PodcastListContent, which
 * forwards them to podcastListContent to build the filtered list. podcastMenu builds the grid menu
 * that PodcastMenuAction displays, and its buttons run DownloadAllAction on the same podcast and
 * download states. Because every callback holds the same states, a write from one of them, such as
 * a new query, recomposes the list.
 */
package app.it.eltavan.rimusic.ui.screens.podcast

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.it.eltavan.rimusic.ui.components.LocalMenuState
import app.it.eltavan.rimusic.ui.components.MenuState
import app.it.eltavan.rimusic.ui.components.tab.toolbar.ActionButton
import app.it.eltavan.rimusic.utils.LocalPlayerServiceBinder
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies
import app.solveren.android.components.menu.GridMenu
import app.solveren.android.playback.services.PlayerServiceModern.Binder
import com.nevar.nzik.R
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The podcast route's destination: the podcast [browseId]'s episodes from the online API, with
 * enqueue all, a menu to download or remove them all, and a field that filters them by title.
 */
@Composable
fun Podcast(navController: NavHostController, browseId: String) {
    val context = LocalContext.current
    val binder = LocalPlayerServiceBinder.current
    val menuState = LocalMenuState.current
    // Keyed on browseId, so opening another podcast starts again from null until the new fetch
    // lands. A failed fetch leaves it null, and the list stays empty.
    val podcast = remember(browseId) { mutableStateOf<Innertube.Podcast?>(null) }
    val isDownloading = remember { mutableStateOf(false) }
    val downloadStatus = remember { mutableStateOf(0) }
    // Null and "" both mean no filter; the two keyboard callbacks move a blank query between these
    // two values.
    val query = remember { mutableStateOf<String?>(null) }
    val queryError = remember { mutableStateOf(false) }
    val intState = remember { mutableIntStateOf(0) }
    // Runs again only when browseId changes; getOrNull turns a failed request into null instead of
    // throwing.
    LaunchedEffect(browseId) { podcast.value = YtMusic.getPodcast(browseId).getOrNull() }
    val typography = Dependencies.typography()
    val palette = Dependencies.colorPalette()
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(16.dp)) {
            // remember(binder) rebuilds the action only when the binder changes. The action reads
            // podcast.value at tap time, so a tap before loading finishes does nothing.
            BasicText(
                stringResource(R.string.enqueue), style = typography.s.bold.color(palette.text),
                modifier = Modifier.clickable(onClick = remember(binder) { EnqueueAllAction(podcast, binder, context) }),
            )
            // The menu action with id 0 displays podcastMenu over the same podcast and download
            // states.
            BasicText(
                stringResource(R.string.more), style = typography.s.bold.color(palette.text),
                modifier = Modifier.clickable(onClick = remember(binder) { PodcastMenuAction(menuState, navController, podcast, isDownloading, downloadStatus, intState, 0) }),
            )
        }
        // Pressing Done sets a blank query to "" and clears focus. The focus loss then fires the
        // focus action, which turns that "" into null and clears queryError, so a blank query ends
        // as null either way.
        BasicTextField(
            query.value.orEmpty(), { query.value = it },
            Modifier.fillMaxWidth().testTag("podcastSearch")
                .onFocusChanged(remember(keyboard) { PodcastQueryFocusAction(keyboard, query, queryError, 0) }),
            textStyle = typography.m.color(palette.text),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = remember(focusManager) { PodcastQueryDoneAction(focusManager, query, 0) }),
            singleLine = true,
            cursorBrush = SolidColor(palette.text),
        )
        val haptic = LocalHapticFeedback.current
        // The holder is built on every recomposition with a fresh LongRef and ObjectRef, an empty
        // continuation and a count of 0. downloadStatus, isDownloading and query fill the sixth to
        // eighth state slots again.
        LazyColumn(content = PodcastListContent(
            LongRef(), "", context, podcast, query, binder, menuState, queryError, navController, isDownloading,
            downloadStatus, downloadStatus, isDownloading, intState, query, ObjectRef<Any?>(), haptic, 0,
        ))
    }
}

/** The podcast screen's list: the episodes of [podcast] whose title holds the [query] (all of them while it is blank). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun podcastListContent(
    lastLoadedOffset: LongRef, continuation: String, context: Context, podcast: MutableState<*>, query: MutableState<*>,
    binder: Binder?, menuState: MenuState, queryError: MutableState<*>, navController: NavHostController,
    isDownloading: MutableState<*>, downloadStatus: MutableState<*>, s6: MutableState<*>, s7: MutableState<*>,
    intState: MutableIntState, s8: MutableState<*>, valueRef: ObjectRef<*>, haptic: HapticFeedback, totalCount: Int,
    scope: LazyListScope,
) {
    // For example, a query of "  " counts as no filter and shows every episode, while "news" keeps
    // an episode named "Daily News", since matching ignores case. An episode without info is
    // treated as named "", so it shows only when there is no filter.
    val filter = (query.value as String?)?.takeIf { it.isNotBlank() }
    val episodes = (podcast.value as Innertube.Podcast?)?.listEpisode.orEmpty()
        .filter { filter == null || it.info?.name.orEmpty().contains(filter, ignoreCase = true) }
    // Keys must be unique within the lazy list, because Compose rejects a repeated key.
    scope.items(episodes, key = { it.key }) {
        BasicText(it.info?.name.orEmpty(), Modifier.padding(vertical = 8.dp), Dependencies.typography().s.color(Dependencies.colorPalette().text))
    }
}

/** The podcast screen's menu: download all its episodes, or remove their downloads. */
@Suppress("UNUSED_PARAMETER")
fun podcastMenu(
    menuState: MenuState, navController: NavHostController, podcast: MutableState<*>, isDownloading: MutableState<*>,
    downloadStatus: MutableState<*>, intState: MutableIntState,
): @Composable () -> Unit = {
    val context = LocalContext.current
    val binder = LocalPlayerServiceBinder.current
    @Suppress("UNCHECKED_CAST")
    val buttons = remember(binder) {
        // Kept across recompositions until the binder changes, so the buttons hold the context and
        // states from the time they were built.
        listOf(
            ActionButton(R.drawable.menu_download, R.string.info_download_all_songs) {
                // Download all uses id 3 and removal uses id 0. The action runs at once, and the
                // menu is hidden right after it returns.
                DownloadAllAction(isDownloading as MutableState<Boolean>, downloadStatus as MutableState<Int>, podcast, binder, context, 3)()
                menuState.hide()
            },
            ActionButton(R.drawable.trash, R.string.info_remove_all_downloaded_songs) {
                DownloadAllAction(isDownloading as MutableState<Boolean>, downloadStatus as MutableState<Int>, podcast, binder, context, 0)()
                menuState.hide()
            },
        )
    }
    GridMenu(null) { items(buttons) { it.GridMenuItem() } }
}
