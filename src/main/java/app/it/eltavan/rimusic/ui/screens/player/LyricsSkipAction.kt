/*
 * Runs one skip on the player service, chosen by classId, then may flip a shared flag. Every
 * branch calls playNext except classId 1, which calls playPrevious. After the skip, if skipFlag
 * holds true, skipped is inverted, so two skips with the flag on bring it back to its starting
 * value. Both states are the caller's remembered objects, held by reference, so the change shows
 * in the caller's composition.
 */
package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.runtime.MutableState

import app.it.eltavan.rimusic.utils.playNext
import app.it.eltavan.rimusic.utils.playPrevious
import app.solveren.android.playback.services.PlayerServiceModern

class LyricsSkipAction(
    binder: PlayerServiceModern.Binder?,
    skipFlag: MutableState<Boolean>,
    skipped: MutableState<Boolean>,
    classId: Int
) : Function0<Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val classId: Int = classId

    @JvmField
    val binder: PlayerServiceModern.Binder? = binder

    @JvmField
    val skipFlag: MutableState<Boolean> = skipFlag

    @JvmField
    val skipped: MutableState<Boolean> = skipped

    override fun invoke(): Any? {
        // Only classId 0 checks for a null binder and skips the player call. Every other branch
        // dereferences with !! and throws NullPointerException when the binder is null.
        when (classId) {
            0 -> {
                if (binder != null) {
                    binder.player.playNext()
                }
                // In branch 0 the toggle still runs when the binder is null. With skipped false
                // and skipFlag true, skipped ends up true.
                if (skipFlag.value) {
                    val mutableState = skipped
                    mutableState.value = !mutableState.value
                }
                return Unit
            }
            1 -> {
                binder!!.player.playPrevious()
                if (skipFlag.value) {
                    val mutableState = skipped
                    mutableState.value = !mutableState.value
                }
                return Unit
            }
            // classIds 2, 3, 4 and any other value, negatives included, all behave the same:
            // playNext, then the same conditional toggle.
            2 -> {
                binder!!.player.playNext()
                if (skipFlag.value) {
                    val mutableState2 = skipped
                    mutableState2.value = !mutableState2.value
                }
                return Unit
            }
            3 -> {
                binder!!.player.playNext()
                if (skipFlag.value) {
                    val mutableState2 = skipped
                    mutableState2.value = !mutableState2.value
                }
                return Unit
            }
            4 -> {
                binder!!.player.playNext()
                if (skipFlag.value) {
                    val mutableState3 = skipped
                    mutableState3.value = !mutableState3.value
                }
                return Unit
            }
            else -> {
                binder!!.player.playNext()
                if (skipFlag.value) {
                    val mutableState4 = skipped
                    mutableState4.value = !mutableState4.value
                }
                return Unit
            }
        }
    }
}
