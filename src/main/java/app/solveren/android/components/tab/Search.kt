/*
 * Mirrors three integer search settings from the app's SharedPreferences into Compose int state,
 * so reads recompose their readers and writes persist. Each setter stores the preference first and
 * then updates the state. All three settings default to 10 when unset.
 */
package app.solveren.android.components.tab

import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.edit
import app.it.eltavan.rimusic.utils.preferences
import app.solveren.android.Dependencies
import app.solveren.android.core.database.DatabaseInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The search's limits, kept as settings, and its history. */
class Search {
    private val preferences = Dependencies.appContext().preferences
    /**
     * Read once at construction, so later writes to these keys from elsewhere are not seen by this
     * instance.
     */
    private val maxRecent = mutableIntStateOf(preferences.getInt("maxRecentSearches", 10))
    private val topResults = mutableIntStateOf(preferences.getInt("topResultsLimit", 10))
    private val albumsResults = mutableIntStateOf(preferences.getInt("albumsResultsLimit", 10))

    var maxRecentSearches: Int
        get() = maxRecent.intValue
        set(value) = store("maxRecentSearches", value).also { maxRecent.intValue = value }

    var topResultsLimit: Int
        get() = topResults.intValue
        set(value) = store("topResultsLimit", value).also { topResults.intValue = value }

    var albumsResultsLimit: Int
        get() = albumsResults.intValue
        set(value) = store("albumsResultsLimit", value).also { albumsResults.intValue = value }

    /** Deletes the search history. */
    fun clearRecentSearches() {
        // Fire-and-forget: the call returns before the history is cleared, and no scope cancels
        // the job.
        CoroutineScope(Dispatchers.IO).launch { DatabaseInitializer.Instance.searchQueryTable.clearHistory() }
    }

    /**
     * The core-ktx edit applies asynchronously by default, so the value may reach disk after this
     * returns.
     */
    private fun store(key: String, value: Int) = preferences.edit { putInt(key, value) }
}
