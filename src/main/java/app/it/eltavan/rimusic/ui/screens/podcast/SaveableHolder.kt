package app.it.eltavan.rimusic.ui.screens.podcast

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * A value kept in a saveable-state registry under a key, as [PodcastMenuAction]'s branch 1 updates it (the
 * first commit names Compose's own private holder there; this is the app's, with the members it uses).
 */
class SaveableHolder<T>(
    var saver: Saver<T, Any>,
    var registry: SaveableStateRegistry?,
    var key: String,
    var value: T,
    var inputs: Array<Any?>,
) {
    var entry: SaveableStateRegistry.Entry? = null

    /** Registers the value's saved form under the key. */
    fun register() {
        val scope = SaverScope { registry?.canBeSaved(it) ?: true }
        entry = registry?.registerProvider(key) { with(saver) { scope.save(value) } }
    }
}
