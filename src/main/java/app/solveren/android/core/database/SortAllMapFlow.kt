package app.solveren.android.core.database

import app.it.eltavan.rimusic.enums.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects [source] through a [MappedCollector] which sorts each
 * emitted value by [order]. [classId] selects which sort the collector applies.
 */
@PublishedApi internal class SortAllMapFlow<T : Any>(
    private val source: Flow<T>,
    private val order: SortOrder,
    private val classId: Int,
) : Flow<T> {
    /**
     * Each call to collect wraps the given collector in a new MappedCollector and collects source
     * again. Any classId outside 0..7, including negatives, gets mode 8, so an unknown id never
     * throws here. For example, classId 12 uses mode 8.
     */
    override suspend fun collect(collector: FlowCollector<T>) = when (classId) {
        0 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 0))
        1 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 1))
        2 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 2))
        3 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 3))
        4 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 4))
        5 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 5))
        6 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 6))
        7 -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 7))
        else -> source.collect(app.solveren.android.core.database.MappedCollector(collector, order, mode = 8))
    }
}
