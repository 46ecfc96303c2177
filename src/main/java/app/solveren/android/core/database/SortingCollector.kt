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

    /**
     * The cast checks at runtime only that the sorted result is a List; its element types are
     * never checked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<Any>) {
        // Every branch, including else, emits the same sorted list, so any classId, even outside 0
        // to 7, behaves identically.
        when (classId) {
            0 -> collector.emit ( order.applyTo(value) as List<Any>)
            1 -> collector.emit ( order.applyTo(value) as List<Any>)
            2 -> collector.emit ( order.applyTo(value) as List<Any>)
            3 -> collector.emit ( order.applyTo(value) as List<Any>)
            4 -> collector.emit ( order.applyTo(value) as List<Any>)
            5 -> collector.emit ( order.applyTo(value) as List<Any>)
            6 -> collector.emit ( order.applyTo(value) as List<Any>)
            7 -> collector.emit ( order.applyTo(value) as List<Any>)
            else -> collector.emit ( order.applyTo(value) as List<Any>)
        }
    }
}
