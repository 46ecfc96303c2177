/*
 * Holds one ghost's grid position, facing direction, color and id.
 */
package app.solveren.android.extensions.games.pacman

import androidx.compose.ui.graphics.Color

data class Ghost(
    val position: Coordinate,
    val direction: Direction,
    val color: Color,
    val id: Int
)
