package app.solveren.android.core.database

import app.it.eltavan.rimusic.enums.SortOrder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sorts each emitted list with [order] and passes it on to [collector].
 * [classId] says which table query this collector serves; every query sorts the same way.
 */
class SortingCollector(
    val collector: FlowCollector<List<Any>>,
    val order: SortOrder,
    val classId: Int,
): FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        // Every branch, including else, emits the same sorted list, so any classId, even outside 0
        // to 7, behaves identically.
        when (classId) {
            0 -> collector.emit(order.applyTo(value))
            1 -> collector.emit(order.applyTo(value))
            2 -> collector.emit(order.applyTo(value))
            3 -> collector.emit(order.applyTo(value))
            4 -> collector.emit(order.applyTo(value))
            5 -> collector.emit(order.applyTo(value))
            6 -> collector.emit(order.applyTo(value))
            7 -> collector.emit(order.applyTo(value))
            else -> collector.emit(order.applyTo(value))
        }
    }
}
