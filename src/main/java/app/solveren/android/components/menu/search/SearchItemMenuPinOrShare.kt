/*
 * Adapts a song menu to a no-argument callback. classId 0 pins the song in the background and
 * returns at once. Any other value opens the system share chooser with plain text made of a fixed
 * URL prefix followed by the song id.
 */
package app.solveren.android.components.menu.search

import android.content.Context
import android.content.Intent
import app.solveren.android.components.menu.song.SongItemMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// classId selects which of the merged lambda bodies runs
class SearchItemMenuPinOrShare (private val context: Context, private val menu: SongItemMenu, private val classId: Int): Function0<Any?> {
    override operator fun invoke(): Any? {
        when( classId ) {
            0 -> {
                // A new scope on the IO dispatcher moves the pinning off the calling thread. It
                // has no parent job, so closing the menu does not cancel it.
                CoroutineScope( Dispatchers.IO ).launch {
                    SongItemMenu.addToPinnedSongs( menu.song )
                }
                return Unit
            }
            else -> {
                val searchIntent: Intent = Intent().apply {
                    setAction( "android.intent.action.SEND" )
                    setType( "text/plain" )
                    putExtra( "android.intent.extra.TEXT", "https://music.youtube.com/watch?v=" +
                        menu.song.id )
                }

                // startActivity returns Unit, and that becomes the callback's result. A null title
                // leaves the chooser heading to the system default.
                return this.context.startActivity( Intent.createChooser(
                    searchIntent,
                    /* title = */ null
                ) )
            }
        }

    }
}
