/*
 * Forwards each value from an upstream flow to the wrapped collector, reshaped by the mode fixed
 * in classId when the collector is built. Depending on the mode, emit passes the value through,
 * sorts or reverses a list, or reduces a map of downloads to a count. Unmatched modes pass values
 * through but drop nulls.
 */
package app.solveren.android.core.database

import androidx.media3.exoplayer.offline.Download
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val classId: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Throws if the collecting coroutine was cancelled, so a cancelled flow stops
                // before forwarding anything.
                currentCoroutineContext().ensureActive()
                collector.emit(value)
            }
            1 -> emitSorted(value, SortComparator(27))
            2 -> emitSorted(value, SortComparator(28))
            3 -> emitSorted(value, SortComparator(29))
            4 -> emitSorted(value, SortComparator(1))
            5 -> emitSorted(value, SortComparator(2))
            6 -> emitSorted(value, SortComparator(3))
            7 -> emitSorted(value, SortComparator(4))
            8 -> emitSorted(value, SortComparator(5))
            9 -> emitSorted(value, SortComparator(6))
            10 -> emitSorted(value, SortComparator(7))
            11 -> emitSorted(value, SortComparator(8))
            12 -> emitSorted(value, SortComparator(9))
            13 -> emitSorted(value, SortComparator(10))
            14 -> emitSorted(value, SortComparator(11))
            15 -> emitSorted(value, SortComparator(12))
            16 -> emitSorted(value, SortComparator(13))
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as Map<Any?, Any?>
                // Collects only downloads whose state is STATE_COMPLETED; a value that is not a
                // Download throws ClassCastException.
                val downloaded = LinkedHashMap<Any?, Any?>()
                for ((key, download) in map) {
                    if ((download as Download).state == Download.STATE_COMPLETED) {
                        downloaded[key] = download
                    }
                }
                // Downstream receives the count, not the map: three downloads with two completed
                // emits 2, and an empty map emits 0.
                collector.emit(downloaded.size)
            }
            18, 19 -> {
                // For example, a list [a, b, c] is emitted as [c, b, a].
                @Suppress("UNCHECKED_CAST")
                collector.emit((value as List<Any?>).reversed())
            }
            else -> {
                // A null is skipped, so downstream never sees null in these modes.
                if (value != null) {
                    collector.emit(value)
                }
            }
        }
    }

    // Sorts the emitted list with the given comparator and passes it downstream.
    private suspend fun emitSorted(value: Any?, comparator: Comparator<Any?>) {
        // The value must be a List or the cast throws; sortedWith builds a new sorted list instead
        // of changing the upstream one.
        @Suppress("UNCHECKED_CAST")
        val list = (value as List<Any?>).sortedWith(comparator)
        collector.emit(list)
    }
}
