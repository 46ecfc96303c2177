/*
 * Stacks the settings sections in one vertically scrolling column. It also builds the library card
 * from a fresh Search and empty search states, which it hands to ConfirmationOrLibraryCardContent.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import app.it.eltavan.rimusic.ui.components.themed.ConfirmationOrLibraryCardContent
import app.it.eltavan.rimusic.ui.components.themed.RecentSearch
import app.it.eltavan.rimusic.ui.components.themed.SearchResult
import app.solveren.android.components.tab.Search

/** The settings route's destination: appearance, the library card, data, the Piped account and About. */
@Composable
fun SettingsScreen(navController: NavController) {
    // The whole column scrolls, so every section is composed in full and appears in the order
    // called here.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        AppearanceSettings()
        LibrarySettings()
        DataSettings()
        PipedAccountSettings()
        About(navController)
    }
}

/** The library card: the search's limits and its history, with the search's states it resets. */
@Composable
private fun LibrarySettings() {
    // These states are local and remembered. They start as not searching, an empty query and null
    // lists, and are lost when this leaves the composition.
    val search = remember { Search() }
    val isSearching = remember { mutableStateOf<Boolean?>(false) }
    val query = remember { mutableStateOf(TextFieldValue("")) }
    val best = remember { mutableStateOf<List<SearchResult>?>(null) }
    val albums = remember { mutableStateOf<List<SearchResult>?>(null) }
    val recent = remember { mutableStateOf<List<RecentSearch>?>(null) }
    // The content object is remembered with search as its key, and search is never replaced, so it
    // is built once. invoke(null) then runs it on each recomposition.
    remember(search) { ConfirmationOrLibraryCardContent(search, null, isSearching, query, best, albums, recent) }.invoke(null)
}
