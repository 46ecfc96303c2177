/*
 * Runs one of two song actions chosen by classId and always returns Unit. Id 0 toggles the like in
 * a new IO coroutine without waiting for it, and any other id opens the system share sheet.
 */
package app.solveren.android.components.menu.video

import android.content.Context
import android.content.Intent

import app.solveren.android.components.menu.song.SongItemMenu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoItemMenuLikeOrShare(
    private val context: Context,
    private val menu: SongItemMenu,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> run {
                CoroutineScope(Dispatchers.IO).launch {
                    menu.toggleLike(context)
                }
            }
            else ->
                run {
                    val sendIntent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            // The shared text is a YouTube Music watch URL built from the song id.
                            putExtra(Intent.EXTRA_TEXT, "https://music.youtube.com/watch?v=${menu.song.id}")
                        }
                    // A null title leaves the chooser with the system's default heading.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    context.startActivity(shareIntent)
                }
        }
        return Unit
    }
}
