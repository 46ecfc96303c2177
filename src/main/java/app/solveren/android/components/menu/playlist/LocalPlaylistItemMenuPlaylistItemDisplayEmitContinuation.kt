/*
 * Continuation for a suspended emit on AlbumTableSortByYearMapCollector: when resumed it stores
 * the result, marks label, and calls emit again with itself so that emit can continue from the
 * saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.solveren.android.components.menu.playlist

import app.solveren.android.core.database.AlbumTableSortByYearMapCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LocalPlaylistItemMenuPlaylistItemDisplayEmitContinuation(
    @JvmField val collector: AlbumTableSortByYearMapCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * label records where emit suspended; result holds the value it is resumed with.
     */
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells emit that this continuation is being resumed
        this.label = this.label or Int.MIN_VALUE
        // The value argument is null; emit gets its state through this continuation.
        return collector.emit(null, this)
    }
}
