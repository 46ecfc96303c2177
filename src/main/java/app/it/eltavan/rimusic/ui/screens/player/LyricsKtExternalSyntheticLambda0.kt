package app.it.eltavan.rimusic.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.it.eltavan.rimusic.enums.FilterBy
import app.it.eltavan.rimusic.enums.QueueLoopType
import app.it.eltavan.rimusic.models.Lyrics

class `LyricsKt$$ExternalSyntheticLambda0`(mutableState: MutableState<Any?>, classId: Int) : Function0<Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: MutableState<Any?> = mutableState

    override fun invoke(): Any? {
        when (`$r8$classId`) {
            0 -> return `f$0`.value as Lyrics?
            1 -> {
                `f$0`.value = FilterBy.YoutubeLibrary
                return Unit
            }
            2 -> {
                `f$0`.value = FilterBy.Local
                return Unit
            }
            3 -> return mutableStateOf(!(`f$0`.value as Boolean))
            4 -> {
                `f$0`.value = FilterBy.All
                return Unit
            }
            5 -> {
                `f$0`.value = FilterBy.YoutubeLibrary
                return Unit
            }
            6 -> {
                `f$0`.value = FilterBy.Local
                return Unit
            }
            7 -> return mutableStateOf(!(`f$0`.value as Boolean))
            8 -> {
                val mutableState = `f$0`
                mutableState.value = !(mutableState.value as Boolean)
                return Unit
            }
            9 -> {
                `f$0`.value = false
                return Unit
            }
            10 -> {
                `f$0`.value = false
                return Unit
            }
            11 -> {
                val mutableState2 = `f$0`
                mutableState2.value = !(mutableState2.value as Boolean)
                return Unit
            }
            12 -> return (`f$0`.value as List<*>).size
            13 -> return (`f$0`.value as List<*>).size
            14 -> {
                `f$0`.value = false
                return Unit
            }
            15 -> {
                `f$0`.value = false
                return Unit
            }
            16 -> {
                `f$0`.value = false
                return Unit
            }
            17 -> {
                `f$0`.value = false
                return Unit
            }
            18 -> {
                `f$0`.value = false
                return Unit
            }
            19 -> {
                `f$0`.value = false
                return Unit
            }
            20 -> {
                `f$0`.value = false
                return Unit
            }
            21 -> {
                val mutableState3 = `f$0`
                mutableState3.value = !(mutableState3.value as Boolean)
                return Unit
            }
            22 -> {
                val mutableState4 = `f$0`
                mutableState4.value = (mutableState4.value as QueueLoopType).next()
                return Unit
            }
            23 -> {
                `f$0`.value = false
                return Unit
            }
            24 -> {
                `f$0`.value = false
                return Unit
            }
            25 -> {
                val mutableState5 = `f$0`
                mutableState5.value = !(mutableState5.value as Boolean)
                return Unit
            }
            26 -> {
                `f$0`.value = true
                return Unit
            }
            27 -> {
                `f$0`.value = false
                return Unit
            }
            28 -> {
                `f$0`.value = true
                return Unit
            }
            else -> {
                `f$0`.value = false
                return Unit
            }
        }
    }
}
