package app.solveren.android.components.menu.artist

import app.it.eltavan.rimusic.models.Artist
import coil3.disk.`DiskLruCache$launchCleanup$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Dispatcher

class LocalArtistItemMenuLambda0(
    private val menu: Dispatcher,
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Ids 0 and 1 both return menu's executorServiceOrNull as an Artist; null passes
            // through, any other type throws ClassCastException.
            0 -> menu.executorServiceOrNull as Artist?
            1 -> menu.executorServiceOrNull as Artist?
            else -> {
                // Runs the shared suspend block (id 9) for this menu on the IO dispatcher
                CoroutineScope(Dispatchers.IO).launch(
                    block = `DiskLruCache$launchCleanup$1`(menu, null, 9) as suspend CoroutineScope.() -> Unit
                )
                // Returns Unit at once, since launch does not wait for the IO block to finish.
                Unit
            }
        }
    }
}
