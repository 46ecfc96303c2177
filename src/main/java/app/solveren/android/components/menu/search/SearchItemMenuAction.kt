/*
 * Adapts a song menu to a no-argument callback. Depending on classId it returns the menu's song,
 * opens the menu and returns Unit, or wraps the song in a list.
 */
package app.solveren.android.components.menu.search

import app.solveren.android.components.menu.song.SongItemMenu

// classId selects which of the merged lambda bodies runs
class SearchItemMenuAction (private val menu: SongItemMenu, private val classId: Int): Function0<Any?> {
    override operator fun invoke(): Any? {
        when( classId ) {
            0 -> {
                return this.menu.song
            }
            1 -> {
                this.menu.openMenu()
                return Unit
            }
            2 -> {
                return this.menu.song
            }
            else -> {
                // Any classId other than 0, 1 or 2, including negative values, lands here and
                // yields a one-element list.
                return listOf( this.menu.song )
            }
        }

    }
}
