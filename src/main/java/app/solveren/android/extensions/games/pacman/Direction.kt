/*
 * An enum of three constants, UP, DOWN and NONE, with no horizontal ones.
 */
package app.solveren.android.extensions.games.pacman

enum class Direction { UP, DOWN, NONE }
