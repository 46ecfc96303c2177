/*
 * Renders one of two different pieces of UI from a single class: a two-button confirmation block,
 * or a library settings card with search limits. The private constructor stores every argument in
 * shared untyped slots. Each public constructor fills those slots in a fixed order and sets
 * classId. invoke reads classId and casts the slots back to the types that constructor stored, so
 * a constructor's slot order and the casts in invoke must change together. In library mode, the
 * sliders and the purge button write straight into the Search object and the caller's states.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.ui.screens.settings.SettingsSectionCard
import app.it.eltavan.rimusic.ui.styling.ColorPalette
import app.solveren.android.Dependencies
import app.solveren.android.components.tab.Search
import app.it.eltavan.rimusic.utils.bold
import com.nevar.nzik.R

/**
 * Each slot name gives the confirmation meaning first and the library meaning second; classId 1
 * selects the library reading and any other value selects the confirmation one.
 */
internal class ConfirmationOrLibraryCardContent private constructor(
    private val paletteOrSearch: Any?,
    private val messageOrPerformSearch: Any?,
    private val onCancelOrBest: Any?,
    private val onConfirmOrAlbums: Any?,
    private val onLongConfirmOrRecent: Any?,
    private val extraLabelOrIsSearching: Any?,
    private val confirmLabelOrQuery: Any?,
    private val classId: Int
) {

    /**
     * Builds the confirmation mode with classId 0, passing the arguments in the same order as the
     * slots.
     */
    constructor(
        palette: ColorPalette,
        message: String,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
        onLongConfirm: () -> Unit,
        extraButtonLabel: String,
        confirmButtonLabel: String,
    ) : this(
        palette,
        message,
        onCancel,
        onConfirm,
        onLongConfirm,
        extraButtonLabel,
        confirmButtonLabel,
        classId = 0
    )

    /**
     * Builds the library mode with classId 1: best goes into onCancelOrBest, albums into
     * onConfirmOrAlbums, recent into onLongConfirmOrRecent, and isSearching comes before query,
     * matching the casts in invoke.
     */
    constructor(
        search: Search,
        performSearch: MutableState<Boolean?>?,
        isSearching: MutableState<Boolean?>,
        query: MutableState<TextFieldValue>?,
        best: MutableState<List<SearchResult>?>?,
        albums: MutableState<List<SearchResult>?>,
        recent: MutableState<List<RecentSearch>?>,
    ) : this(
        search,
        performSearch,
        best,
        albums,
        recent,
        isSearching,
        query,
        classId = 1
    )

    /**
     * The casts are unchecked because generic type arguments are erased at runtime, so a slot
     * holding the wrong kind of state would only fail later, when its value is read or used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        if (classId == 1) {
            val search = paletteOrSearch as Search
            // performSearch and query may be null, which is why every later write to them uses a
            // safe call.
            val performSearch = 
            messageOrPerformSearch as MutableState<Boolean>?
            val albums = 
            onConfirmOrAlbums as MutableState<List<SearchResult>?>
            val recent =
                onLongConfirmOrRecent as MutableState<List<RecentSearch>?>
            val isSearching = 
            extraLabelOrIsSearching as MutableState<Boolean>
            val query = 
            confirmLabelOrQuery as MutableState<TextFieldValue?>?
            val best =
                onCancelOrBest as MutableState<List<SearchResult>?>
            SettingsSectionCard(
                stringResource(R.string.library),
                R.drawable.library,
                {
                // Each slider spans 1 to 500 and stores the float truncated by toInt, so 42.7
                // becomes 42; it then sets performSearch to false when that state is present.
                SettingsEntrySlider(
                    title = stringResource(R.string.limit_recent_searches),
                    value = search.maxRecentSearches,
                    range = 1f..500f,
                    onValueChange = { new ->
                        search.maxRecentSearches = new.toInt()
                        performSearch?.value = false
                    }
                )
                SettingsEntrySlider(
                    title = stringResource(R.string.top_results_limit),
                    value = search.topResultsLimit,
                    range = 1f..500f,
                    onValueChange = { new ->
                        search.topResultsLimit = new.toInt()
                        performSearch?.value = false
                    }
                )
                SettingsEntrySlider(
                    title = stringResource(R.string.albums_limit),
                    value = search.albumsResultsLimit,
                    range = 1f..500f,
                    onValueChange = { new ->
                        search.albumsResultsLimit = new.toInt()
                        performSearch?.value = false
                    }
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the label column the width left over after the button, so
                    // long text wraps instead of pushing the button off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.purge_recent_searches),
                            style = Dependencies.typography().m.bold
                        )
                        Text(
                            text = stringResource(R.string.purge_recent_searches_details),
                            style = Dependencies.typography().xs
                        )
                    }
                    // Purging clears the stored searches through search, then sets recent, albums
                    // and best to null, sets isSearching to false, empties the query and sets
                    // performSearch to false.
                    GlobalActionButton(
                        text = stringResource(R.string.set_default),
                        color = Dependencies.colorPalette().accent,
                        onClick = {
                            search.clearRecentSearches()
                            recent.value = null
                            albums.value = null
                            best.value = null
                            isSearching.value = false
                            query?.value = TextFieldValue("")
                            performSearch?.value = false
                        }
                    )
                }
                }
            )
        } else {
            // Any classId other than 1 lands here, and the slots are read as the confirmation
            // arguments.
            val palette = paletteOrSearch as ColorPalette
            val message = 
            messageOrPerformSearch as String
            val onCancel = 
            onCancelOrBest as () -> Unit
            val onConfirm = 
            onConfirmOrAlbums as () -> Unit
            val onLongConfirm =
                onLongConfirmOrRecent as () -> Unit
            val extraButtonLabel = 
            extraLabelOrIsSearching as String
            val confirmButtonLabel = 
            confirmLabelOrQuery as String
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The message takes the full width and leaves 24 dp below it before the button
                // row.
                BasicText(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    style = Dependencies.typography().s.copy(color = palette.text)
                )

                // Both buttons carry weight(1f), so they split the row width equally after the 12
                // dp gap.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The left button shows extraButtonLabel, runs onCancel and uses the
                    // background2 color.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = onCancel,
                        shape = Dependencies.uiRoundnessShape(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = palette.background2,
                            contentColor = palette.text
                        ),
                        content = { BasicText(text = extraButtonLabel) }
                    )
                    // The accent button shows confirmButtonLabel and, on a single click, runs
                    // onConfirm and then onLongConfirm, in that order.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = { onConfirm(); onLongConfirm() },
                        shape = Dependencies.uiRoundnessShape(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = palette.accent,
                            contentColor = palette.textSecondary
                        ),
                        content = { BasicText(text = confirmButtonLabel) }
                    )
                }
            }
        }
    }
}
