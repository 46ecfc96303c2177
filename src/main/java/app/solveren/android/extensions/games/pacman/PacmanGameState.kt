/*
 * Holds an immutable snapshot of a Pacman round: Pacman's position, current and queued direction,
 * the ghosts, score, remaining dots and power dots, game phase, power-mode ticks and tick count.
 * The companion's initialize builds the opening snapshot from PACMAN_MAP.
 */
package app.solveren.android.extensions.games.pacman

import androidx.compose.ui.graphics.Color

data class PacmanGameState(
    val pacmanPos: Coordinate,
    val pacmanDir: Direction,
    val queuedDir: Direction,
    val ghosts: List<Ghost>,
    val score: Int,
    val dots: Set<Coordinate>,
    val powerDots: Set<Coordinate>,
    val gameState: GameState,
    val powerModeTicks: Int,
    val tickCount: Int
) {
    companion object {
        fun initialize(): PacmanGameState {
            val initialDots = mutableSetOf<Coordinate>()
            val initialPower = mutableSetOf<Coordinate>()
            
            // Rows give y and characters within a row give x, so a row "..*" at y = 2 yields dots
            // (0,2) and (1,2) and power dot (2,2).
            for (y in PACMAN_MAP.indices) {
                for (x in PACMAN_MAP[y].indices) {
                    if (PACMAN_MAP[y][x] == '.') initialDots.add(Coordinate(x, y))
                    if (PACMAN_MAP[y][x] == '*') initialPower.add(Coordinate(x, y))
                }
            }
            
            val startPac = Coordinate(10, 15)
            // Ghosts with ids 1 to 4 form a 2x2 block at x 9/11 and y 9/11; the upper pair faces
            // UP and the lower pair faces DOWN.
            val ghosts = listOf(
                Ghost(Coordinate(9, 9), Direction.UP, Color.Red, 1),
                Ghost(Coordinate(11, 9), Direction.UP, Color(0xFFFFB8FF), 2),
                Ghost(Coordinate(9, 11), Direction.DOWN, Color.Cyan, 3),
                Ghost(Coordinate(11, 11), Direction.DOWN, Color(0xFFFFB852), 4) 
            )

            // Play starts IDLE with no movement or queued turn and all counters at zero.
            return PacmanGameState(
                pacmanPos = startPac,
                pacmanDir = Direction.NONE,
                queuedDir = Direction.NONE,
                ghosts = ghosts,
                score = 0,
                dots = initialDots,
                powerDots = initialPower,
                gameState = GameState.IDLE,
                powerModeTicks = 0,
                tickCount = 0
            )
        }
    }
}
