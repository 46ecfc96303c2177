package app.it.eltavan.rimusic.ui.screens.player

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaMetadata

import app.it.eltavan.rimusic.ui.components.MenuState
import app.solveren.android.components.player.EditLyricsDialog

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
    @JvmField
    val `f$0`: MenuState = menuState

    @JvmField
    val `f$1`: Boolean = flag

    @JvmField
    val `f$2`: MutableState<Any?> = mutableState

    @JvmField
    val `f$3`: MutableState<Any?> = mutableState2

    @JvmField
    val `f$4`: MutableState<Any?> = mutableState3

    @JvmField
    val `f$5`: MutableState<Any?> = mutableState4

    @JvmField
    val `f$6`: MutableState<Any?> = mutableState5

    @JvmField
    val `f$7`: MutableState<Any?> = mutableState6

    @JvmField
    val `f$8`: MutableState<Any?> = mutableState7

    @JvmField
    val `f$9`: MutableState<Any?> = mutableState8

    @JvmField
    val `f$10`: MutableState<Any?> = mutableState9

    @JvmField
    val `f$11`: MutableState<Any?> = mutableState10

    @JvmField
    val `f$12`: MutableState<Any?> = mutableState11

    @JvmField
    val `f$13`: MutableState<Any?> = mutableState12

    @JvmField
    val `f$14`: EditLyricsDialog = editLyricsDialog

    @JvmField
    val `f$15`: () -> MediaMetadata = mediaMetadataProvider

    @JvmField
    val `f$16`: Context = context

    @JvmField
    val `f$17`: String = mediaId

    @JvmField
    val `f$18`: MutableState<Any?> = mutableState13

    @JvmField
    val `f$19`: MutableState<Any?> = mutableState14

    @JvmField
    val `f$20`: MutableState<Any?> = mutableState15

    @JvmField
    val `f$21`: MutableState<Any?> = mutableState16

    @JvmField
    val `f$22`: MutableState<Any?> = mutableState17

    @JvmField
    val `f$23`: MutableState<Any?> = mutableState18

    @JvmField
    val `f$24`: MutableState<Any?> = mutableState19

    override fun invoke(): Any? {
        val menuContent = LyricsMenuContent(
            `f$16`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`,
            `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$0`, `f$14`, `f$17`, `f$15`, `f$1`
        )
        `f$0`.display { menuContent() }
        return Unit
    }
}
