package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.runtime.MutableState

import app.it.eltavan.rimusic.utils.playNext
import app.it.eltavan.rimusic.utils.playPrevious
import app.solveren.android.playback.services.PlayerServiceModern

class `LyricsKt$$ExternalSyntheticLambda12`(
    binder: PlayerServiceModern.Binder?,
    mutableState: MutableState<Boolean>,
    mutableState2: MutableState<Boolean>,
    classId: Int
) : Function0<Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: PlayerServiceModern.Binder? = binder

    @JvmField
    val `f$1`: MutableState<Boolean> = mutableState

    @JvmField
    val `f$2`: MutableState<Boolean> = mutableState2

    override fun invoke(): Any? {
        when (`$r8$classId`) {
            0 -> {
                val binder = `f$0`
                if (binder != null) {
                    binder.player.playNext()
                }
                if (`f$1`.value) {
                    val mutableState = `f$2`
                    mutableState.value = !mutableState.value
                }
                return Unit
            }
            1 -> {
                `f$0`!!.player.playPrevious()
                if (`f$1`.value) {
                    val mutableState = `f$2`
                    mutableState.value = !mutableState.value
                }
                return Unit
            }
            2 -> {
                `f$0`!!.player.playNext()
                if (`f$1`.value) {
                    val mutableState2 = `f$2`
                    mutableState2.value = !mutableState2.value
                }
                return Unit
            }
            3 -> {
                `f$0`!!.player.playNext()
                if (`f$1`.value) {
                    val mutableState2 = `f$2`
                    mutableState2.value = !mutableState2.value
                }
                return Unit
            }
            4 -> {
                `f$0`!!.player.playNext()
                if (`f$1`.value) {
                    val mutableState3 = `f$2`
                    mutableState3.value = !mutableState3.value
                }
                return Unit
            }
            else -> {
                `f$0`!!.player.playNext()
                if (`f$1`.value) {
                    val mutableState4 = `f$2`
                    mutableState4.value = !mutableState4.value
                }
                return Unit
            }
        }
    }
}
