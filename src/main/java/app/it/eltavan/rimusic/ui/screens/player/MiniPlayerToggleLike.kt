package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context
import androidx.media3.common.MediaItem
import app.solveren.android.core.database.DatabaseInitializer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The like toggle of a song, run on its own scope: a liked song is unliked, any other liked now. Either mode toggles. */
class MiniPlayerToggleLike(
    context: Context,
    private val item: MediaItem,
    continuation: Continuation<*>?,
    mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DatabaseInitializer.Instance.songTable.toggleLike(item.mediaId)
    }
}
