/*
 * Lays out an item menu's header and a three-column lazy grid, which the caller fills through the
 * LazyGridScope lambda.
 */
package app.solveren.android.components.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.it.eltavan.rimusic.utils.bold
import app.it.eltavan.rimusic.utils.color
import app.solveren.android.Dependencies

/** An item menu in grid form: the item's title (and who made it) over its buttons, three a row. */
@Composable
fun GridMenu(title: String?, subtitle: String? = null, content: LazyGridScope.() -> Unit) {
    Column {
        // A null title shows as an empty line. Title and subtitle are each cut to one line, and
        // the subtitle row exists only when it is not null.
        BasicText(title.orEmpty(), Modifier.padding(8.dp), Dependencies.typography().l.bold, maxLines = 1)
        if (subtitle != null) BasicText(
            subtitle, Modifier.padding(horizontal = 8.dp), Dependencies.typography().xs.color(Dependencies.colorPalette().textSecondary), maxLines = 1,
        )
        // Fixed(3) sets the column count, so, for example, seven buttons fill rows of 3, 3 and 1.
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.padding(top = 8.dp), content = content)
    }
}
