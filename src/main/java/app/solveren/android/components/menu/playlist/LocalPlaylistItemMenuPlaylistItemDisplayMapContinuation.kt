/*
 * Continuation for a suspended collect on PlayerKtPlayerLambda132InlinedMap1: when resumed it
 * stores the result, marks label, and calls collect again with itself so that collect can continue
 * from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.solveren.android.components.menu.playlist

import app.it.eltavan.rimusic.ui.screens.player.PlayerKtPlayerLambda132InlinedMap1
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LocalPlaylistItemMenuPlaylistItemDisplayMapContinuation(
    @JvmField val flow: PlayerKtPlayerLambda132InlinedMap1,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * label records where collect suspended; result holds the value it is resumed with.
     */
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells collect that this continuation is being resumed
        this.label = this.label or Int.MIN_VALUE
        // The flow argument passed to collect is null; collect gets its state through this
        // continuation.
        return flow.collect(null, this)
    }
}
