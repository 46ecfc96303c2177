/*
 * An enum with a single constant, IDLE, so every value is IDLE.
 */
package app.solveren.android.extensions.games.pacman

enum class GameState { IDLE }
