/*
 * Draws a grid cell heading whose title text and icon both come from the given statistics type.
 */
package it.eltavan.rimusic.ui.screens.statistics

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.eltavan.rimusic.enums.StatisticsType
import it.eltavan.rimusic.ui.components.themed.HeaderWithIcon

class StatisticsHeaderItem(
    private val statisticsType: StatisticsType,
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        HeaderWithIcon(
            title = statisticsType.getText(),
            iconId = statisticsType.iconId,
            enabled = true,
            showIcon = true,
            modifier = Modifier,
            onClick = { },
        )
    }
}
