/*
 * Checks the state that PacmanGameState.initialize builds: Pac-Man at his start cell facing no
 * direction, four ghosts with ids 1 to 4 at fixed cells, the dots and the four power dots taken
 * from the map, a zero score and the IDLE game state.
 */
package app.solveren.android.extensions.games.pacman

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PacmanGameStateTest {
    @Test fun initializeStartsAnIdleGameOnTheMap() {
        val game = PacmanGameState.initialize()

        assertEquals(Coordinate(10, 15), game.pacmanPos)
        assertEquals(Direction.NONE, game.pacmanDir)
        assertEquals(
            listOf(Coordinate(9, 9), Coordinate(11, 9), Coordinate(9, 11), Coordinate(11, 11)),
            game.ghosts.map { it.position }
        )
        assertEquals(listOf(1, 2, 3, 4), game.ghosts.map { it.id })
        // 164 '.' cells; walls, the door and empty cells give none
        assertEquals(164, game.dots.size)
        assertTrue(Coordinate(1, 1) in game.dots)
        // Neither the corner cell nor Pac-Man's own start cell holds a dot.
        assertFalse(Coordinate(0, 0) in game.dots || game.pacmanPos in game.dots)
        assertEquals(
            setOf(Coordinate(1, 2), Coordinate(19, 2), Coordinate(1, 15), Coordinate(19, 15)),
            game.powerDots
        )
        assertEquals(0, game.score)
        assertEquals(GameState.IDLE, game.gameState)
    }
}
