/*
 * Writes a value that comes from an appearance setting control into a MutableState, using classId
 * to decide whether the value is assigned directly or passed through setBooleanSetting. It is a
 * one-argument callback, so it can be handed anywhere an (Any?) -> Unit is expected. It holds only
 * the target state and the id.
 */
package app.it.eltavan.rimusic.ui.screens.settings

import androidx.compose.runtime.MutableState

import app.it.eltavan.rimusic.enums.IconLikeType
import app.it.eltavan.rimusic.enums.MiniPlayerType
import app.it.eltavan.rimusic.enums.PlayerControlsType
import app.it.eltavan.rimusic.enums.PlayerInfoType
import app.it.eltavan.rimusic.enums.PlayerTimelineSize
import app.it.eltavan.rimusic.enums.PlayerTimelineType
import app.solveren.android.enums.PlayerControlsColors

// The id picks which appearance setting this callback writes into the state.
class AppearanceSettingsStateSetter(val state: MutableState<*>, val classId: Int) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Both casts view the same state object. Since generics are erased, they check only that
        // the object is a MutableState, which it always is, so they never fail; only the casts of
        // value below can throw.
        val booleanState = state as MutableState<Boolean>
        val anyState = state as MutableState<Any?>
        // Ids 0 to 28 each have a branch, and any other id, including a negative one, falls to the
        // last branch. Each cast of value throws on null or on another type before the state is
        // written or a helper runs.
        when (classId) {
            // Ids 0, 3, 15 to 18, 20 to 23, 26 to 28 and every unlisted id go through
            // setBooleanSetting. The remaining ids assign state.value directly.
            0 -> setBooleanSetting(booleanState, value as Boolean)
            1 -> anyState.value = value as Boolean
            // Ids 2, 4, 5, 7, 8, 9 and 11 are the only ones that take an enum value; every other
            // id expects a Boolean.
            2 -> anyState.value = value as PlayerTimelineSize
            3 -> setBooleanSetting(booleanState, value as Boolean)
            4 -> anyState.value = value as PlayerControlsType
            5 -> anyState.value = value as PlayerControlsColors
            6 -> anyState.value = value as Boolean
            7 -> anyState.value = value as IconLikeType
            8 -> anyState.value = value as PlayerInfoType
            9 -> anyState.value = value as MiniPlayerType
            10 -> anyState.value = value as Boolean
            11 -> anyState.value = value as PlayerTimelineType
            12 -> anyState.value = value as Boolean
            13 -> anyState.value = value as Boolean
            14 -> anyState.value = value as Boolean
            15 -> setBooleanSetting(booleanState, value as Boolean)
            16 -> setBooleanSetting(booleanState, value as Boolean)
            17 -> setBooleanSetting(booleanState, value as Boolean)
            18 -> setBooleanSetting(booleanState, value as Boolean)
            19 -> anyState.value = value as Boolean
            20 -> setBooleanSetting(booleanState, value as Boolean)
            21 -> setBooleanSetting(booleanState, value as Boolean)
            22 -> setBooleanSetting(booleanState, value as Boolean)
            23 -> setBooleanSetting(booleanState, value as Boolean)
            24 -> anyState.value = value as Boolean
            25 -> anyState.value = value as Boolean
            26 -> setBooleanSetting(booleanState, value as Boolean)
            27 -> setBooleanSetting(booleanState, value as Boolean)
            28 -> setBooleanSetting(booleanState, value as Boolean)
            else -> setBooleanSetting(booleanState, value as Boolean)
        }
    }

}
