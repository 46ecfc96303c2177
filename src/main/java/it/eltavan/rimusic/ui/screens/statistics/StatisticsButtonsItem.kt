/*
 * Draws a row of category chips in a lazy grid cell and writes the tapped category into the shared
 * MutableState, so every reader of that state recomposes.
 */
package it.eltavan.rimusic.ui.screens.statistics

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.eltavan.rimusic.enums.StatisticsCategory
import it.eltavan.rimusic.ui.components.ButtonsRow

class StatisticsButtonsItem(
    private val buttonsList: List<Pair<StatisticsCategory, String>>,
    private val statisticsCategory: MutableState<StatisticsCategory>
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        ButtonsRow(
            chips = buttonsList,
            currentValue = statisticsCategory.value,
            onValueUpdate = { statisticsCategory.value = it },
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }
}
