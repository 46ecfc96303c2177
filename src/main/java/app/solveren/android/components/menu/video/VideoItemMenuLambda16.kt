package app.solveren.android.components.menu.video

import android.content.Context
import android.content.Intent

import app.solveren.android.components.menu.song.SongItemMenu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoItemMenuLambda16(
    private val _this__context: Context,
    private val _this_VideoItemMenu: SongItemMenu,
    private val classId: Int,
) : Function0<Any?> {
    /**
     * Id 0 toggles the like on a new IO scope that nothing cancels; any other id shares the song's
     * YouTube Music watch link as plain text.
     */
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> run {
                CoroutineScope(Dispatchers.IO).launch {
                    _this_VideoItemMenu.toggleLike(_this__context)
                }
            }
            else ->
                run {
                    val sendIntent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, "https://music.youtube.com/watch?v=${_this_VideoItemMenu.song.id}")
                        }
                    // A null title leaves the chooser with the system's default title.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    _this__context.startActivity(shareIntent)
                }
        }
        return Unit
    }
}
