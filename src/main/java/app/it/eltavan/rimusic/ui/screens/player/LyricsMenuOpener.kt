/*
 * Opens the lyrics options menu each time it is invoked: every call builds a new LyricsMenuContent
 * from the stored fields and hands it to menuState.display. The constructor only copies its
 * arguments into public @JvmField fields. The nineteen states, the context, mediaId and flag are
 * not read here; they are only forwarded, in constructor order. Lyrics.kt creates one instance per
 * mediaId and menu state and calls it from the options icon.
 */
package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaMetadata

import app.it.eltavan.rimusic.ui.components.MenuState
import app.solveren.android.components.player.EditLyricsDialog

/**
 * The fields are declared in a different order from the parameters (state1 to state12, then the
 * dialog, provider, context and mediaId, then state13 to state19). invoke forwards them in
 * constructor order, so positions must stay aligned with LyricsMenuContent's parameters when
 * either list changes.
 */
class LyricsMenuOpener(
    context: Context,
    mutableState: MutableState<Any?>,
    mutableState2: MutableState<Any?>,
    mutableState3: MutableState<Any?>,
    mutableState4: MutableState<Any?>,
    mutableState5: MutableState<Any?>,
    mutableState6: MutableState<Any?>,
    mutableState7: MutableState<Any?>,
    mutableState8: MutableState<Any?>,
    mutableState9: MutableState<Any?>,
    mutableState10: MutableState<Any?>,
    mutableState11: MutableState<Any?>,
    mutableState12: MutableState<Any?>,
    mutableState13: MutableState<Any?>,
    mutableState14: MutableState<Any?>,
    mutableState15: MutableState<Any?>,
    mutableState16: MutableState<Any?>,
    mutableState17: MutableState<Any?>,
    mutableState18: MutableState<Any?>,
    mutableState19: MutableState<Any?>,
    menuState: MenuState,
    editLyricsDialog: EditLyricsDialog,
    mediaId: String,
    mediaMetadataProvider: () -> MediaMetadata,
    flag: Boolean
) : Function0<Any?> {
    /**
     * The caller's menu state; display is called on this same object, so the menu appears wherever
     * that state is shown.
     */
    @JvmField
    val menuState: MenuState = menuState

    /**
     * Passed through unchanged to LyricsMenuContent; Lyrics.kt always supplies false.
     */
    @JvmField
    val flag: Boolean = flag

    /**
     * state1 to state19 hold mutableState to mutableState19 one to one. Each holds a reference to
     * the caller's remembered MutableState, so a write through it changes the caller's state.
     */
    @JvmField
    val state1: MutableState<Any?> = mutableState

    @JvmField
    val state2: MutableState<Any?> = mutableState2

    @JvmField
    val state3: MutableState<Any?> = mutableState3

    @JvmField
    val state4: MutableState<Any?> = mutableState4

    @JvmField
    val state5: MutableState<Any?> = mutableState5

    @JvmField
    val state6: MutableState<Any?> = mutableState6

    @JvmField
    val state7: MutableState<Any?> = mutableState7

    @JvmField
    val state8: MutableState<Any?> = mutableState8

    @JvmField
    val state9: MutableState<Any?> = mutableState9

    @JvmField
    val state10: MutableState<Any?> = mutableState10

    @JvmField
    val state11: MutableState<Any?> = mutableState11

    @JvmField
    val state12: MutableState<Any?> = mutableState12

    /**
     * Handed to the menu content, whose edit entry hides the menu and then sets isActive on this
     * dialog.
     */
    @JvmField
    val editLyricsDialog: EditLyricsDialog = editLyricsDialog

    @JvmField
    val mediaMetadataProvider: () -> MediaMetadata = mediaMetadataProvider

    @JvmField
    val context: Context = context

    @JvmField
    val mediaId: String = mediaId

    @JvmField
    val state13: MutableState<Any?> = mutableState13

    @JvmField
    val state14: MutableState<Any?> = mutableState14

    @JvmField
    val state15: MutableState<Any?> = mutableState15

    @JvmField
    val state16: MutableState<Any?> = mutableState16

    @JvmField
    val state17: MutableState<Any?> = mutableState17

    @JvmField
    val state18: MutableState<Any?> = mutableState18

    @JvmField
    val state19: MutableState<Any?> = mutableState19

    /**
     * Returns Unit typed as Any? to satisfy Function0<Any?>.
     */
    override fun invoke(): Any? {
        // A new content object is made on each open; because every field is a val, each one
        // carries the same references.
        val menuContent = LyricsMenuContent(
            context, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12,
            state13, state14, state15, state16, state17, state18, state19, menuState, editLyricsDialog, mediaId, mediaMetadataProvider, flag
        )
        // display receives a lambda that runs the content's composable invoke when the menu is
        // drawn.
        menuState.display { menuContent() }
        return Unit
    }
}
