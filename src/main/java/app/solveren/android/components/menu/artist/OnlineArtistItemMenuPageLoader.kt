/*
 * Suspending loader that fetches the menu artist's page from YtMusic by the artist key on the IO
 * dispatcher and stores it in artistPage, then sets isFetching to false.
 */
package app.solveren.android.components.menu.artist

import androidx.compose.runtime.MutableState
import it.eltavan.innertube.Innertube
import it.eltavan.innertube.YtMusic
import it.eltavan.innertube.requests.ArtistPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnlineArtistItemMenuPageLoader(
    private val menu: OnlineArtistItemMenu,
    private val artistPage: MutableState<ArtistPage?>,
    private val isFetching: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val key = menu.artist.key
            // getOrNull turns a failed result into null, so artistPage becomes null rather than
            // keeping an older page.
            artistPage.value = YtMusic.getArtistPage(key).getOrNull()
        }
        // This runs only after withContext returns, so the page is stored before the flag is
        // cleared.
        isFetching.value = false
    }
}
