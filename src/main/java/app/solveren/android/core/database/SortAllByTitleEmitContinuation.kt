/*
 * Stores a suspended emit call's label and result; resuming records the result and calls host.emit
 * with itself.
 */
package app.solveren.android.core.database

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.`CancellableFlowImpl$collect$2`

class SortAllByTitleEmitContinuation(
	val host: `CancellableFlowImpl$collect$2`,
	continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
	var label: Int = 0
	var result: Any? = null
	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		this.label = label or Int.MIN_VALUE
		// Passes null as the value, so host.emit gets this object's stored state.
		return host.emit(null, this)
	}
}
