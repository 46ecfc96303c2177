/*
 * Runs one of several fixed actions on a pair of Compose mutable states when the object is called
 * as a no-argument function, with the action chosen by classId. Each branch casts the states to
 * the type it expects, so the states passed in must hold matching values or the cast throws. Most
 * branches return Unit. Branch 1 returns an Int quadrant instead. Branches 5 and 6 start work on
 * the IO dispatcher and don't wait for it.
 */
package app.solveren.android

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.it.eltavan.rimusic.enums.UiType
import app.it.eltavan.rimusic.ui.screens.settings.isYouTubeSyncEnabled
import app.it.eltavan.rimusic.utils.isNetworkConnected
import app.ixtevik.android.me.knighthat.utils.Toaster
import app.solveren.android.updater.services.Updater
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityStatePairAction(private val firstState: MutableState<Any?>, private val secondState: MutableState<Any?>, private val classId: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (classId) {
            5 -> {
                // The no-internet toast shows only when sync is enabled; with sync disabled,
                // secondState becomes true whatever the connectivity.
                if (!isNetworkConnected(Dependencies.appContext()) && isYouTubeSyncEnabled())
                    Toaster.noInternet()
                else if (isYouTubeSyncEnabled())
                    // The coroutine isn't joined, so invoke returns before syncYouTube finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                        syncYouTube(firstState)
                    }
                else
                    secondState.value = true
                return Unit
            }
            9 -> {
                // The guard means firstState always ends false while secondState flips; first
                // true, second false gives first false, second true.
                if (firstState.value as Boolean)
                    firstState.value = (firstState.value as Boolean).not()

                secondState.value = (secondState.value as Boolean).not()
                return Unit
            }
            10 -> {
                if (firstState.value as Boolean)
                    firstState.value = (firstState.value as Boolean).not()

                secondState.value = (secondState.value as Boolean).not()
                return Unit
            }
            11 -> {
                firstState.value = false
                secondState.value = true
                return Unit
            }
            12 -> {
                firstState.value = false
                secondState.value = false
                return Unit
            }
            13 -> {
                firstState.value = false
                secondState.value = false
                return Unit
            }
            0 -> {
                firstState.value = false
                secondState.value = false
                return Unit
            }
            1 -> {
                // Quadrant of the stored offset relative to the coordinates' screen position
                var quadrant = 3
                // If either state is null the result is 0. Otherwise, targets at or left of the
                // screen x and above it give 1, right and above give 2, right and at or below give
                // 4, and the rest keep 3. With screen position (100, 200), target (50, 150) gives
                // 1 and (150, 250) gives 4.
                if (firstState.value != null && secondState.value != null) {
                    val screenPosition = (firstState.value!! as LayoutCoordinates).localToScreen(Offset.Zero)
                    val target = secondState.value!! as Offset
                    if (target.x <= screenPosition.x) {
                        if (target.y < screenPosition.y)
                            quadrant = 1
                    } else
                        quadrant = if (target.y < screenPosition.y) 2 else 4
                } else
                    quadrant = 0
                return quadrant
            }
            2 -> {
                firstState.value = 52
                // Locale.ROOT keeps the match independent of the device language; only a version
                // containing "-b" yields "beta", and every other yields "stable".
                val version = Updater.VERSION.lowercase(Locale.ROOT)
                secondState.value = when {
                    version.contains("-b") -> "beta"
                    version.contains("-m") -> "stable"
                    version.contains("-f") -> "stable"
                    else -> "stable"
                }
                return Unit
            }
            3 -> {
                // Same mapping as branch 2, with the two states' roles swapped.
                val version = Updater.VERSION.lowercase(Locale.ROOT)
                firstState.value = when {
                    version.contains("-b") -> "beta"
                    version.contains("-m") -> "stable"
                    version.contains("-f") -> "stable"
                    else -> "stable"
                }
                secondState.value = 52
                return Unit
            }
            4 -> {
                firstState.value = (firstState.value as Boolean).not()
                // secondState is set only when the toggle turns firstState on; turning it off
                // leaves secondState unchanged.
                if (firstState.value as Boolean) secondState.value = true

                return Unit
            }
            6 -> {
                // firstState is cleared before the fetch is launched, so it is already false while
                // fetchPlaylists runs.
                firstState.value = false
                CoroutineScope(Dispatchers.IO).launch {
                    fetchPlaylists(secondState)
                }
                return Unit
            }
            7 -> {
                // A non-empty string is cleared and secondState set false; an empty one only sets
                // secondState true.
                if ((firstState.value as String).isNotEmpty()) {
                    firstState.value = ""
                    secondState.value = false
                } else
                    secondState.value = true
                return Unit
            }
            // Any UiType other than ViMusic sets secondState true; ViMusic leaves it unchanged.
            8 -> { if (firstState.value as UiType != UiType.ViMusic) secondState.value = true
                return Unit
            }
            else -> {
                // Any classId without its own branch lands here; toInt truncates, so 2.7 becomes 3
                // and 4 becomes 5.
                firstState.value = (firstState.value as Number).toInt() + 1
                secondState.value = true
                return Unit
            }
        }
    }

}
