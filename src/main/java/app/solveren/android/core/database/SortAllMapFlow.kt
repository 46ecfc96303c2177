package app.solveren.android.core.database

import app.it.eltavan.rimusic.enums.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects [source] through a [SortingCollector] which sorts each
 * emitted value by [order]. [classId] selects which sort the collector applies.
 */
@PublishedApi internal class SortAllMapFlow(
    private val source: Flow<List<Any>>,
    private val order: SortOrder,
    private val classId: Int,
) : Flow<List<Any>> {
    /**
     * Each call to collect wraps the given collector in a new SortingCollector and collects source
     * again. Any classId outside 0..7, including negatives, gets mode 8, so an unknown id never
     * throws here. For example, classId 12 uses mode 8.
     */
    override suspend fun collect(collector: FlowCollector<List<Any>>) = when (classId) {
        0 -> source.collect(SortingCollector(collector, order, classId = 0))
        1 -> source.collect(SortingCollector(collector, order, classId = 1))
        2 -> source.collect(SortingCollector(collector, order, classId = 2))
        3 -> source.collect(SortingCollector(collector, order, classId = 3))
        4 -> source.collect(SortingCollector(collector, order, classId = 4))
        5 -> source.collect(SortingCollector(collector, order, classId = 5))
        6 -> source.collect(SortingCollector(collector, order, classId = 6))
        7 -> source.collect(SortingCollector(collector, order, classId = 7))
        else -> source.collect(SortingCollector(collector, order, classId = 8))
    }
}
