/*
 * Stores a suspended collect call's label and result, then resumes by calling host.collect again
 * with itself.
 */
package app.solveren.android.core.database

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SortAllByTitleCollectContinuation(
	val host: SongTableSortAllByTitleFlow,
	continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
	var label: Int = 0
	var result: Any? = null
	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// Sets the sign bit of label; the lower bits stay unchanged.
		this.label = label or Int.MIN_VALUE
		return host.collect(null, this)
	}
}
