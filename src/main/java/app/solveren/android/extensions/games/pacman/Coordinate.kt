package app.solveren.android.extensions.games.pacman

/**
 * A cell of PACMAN_MAP: x is the column, y the row.
 */
data class Coordinate(val x: Int, val y: Int)
