/*
 * Collects an upstream flow through a TransformingFlowCollector whose id is chosen from classId,
 * passing the results to the caller's collector.
 */
package app.solveren.android.core.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SongTableSortAllByTitleFlow(
    private val upstream: Flow<Any?>,
    private val classId: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each variant maps the upstream values through its own collector
        val collectorId = when (classId) {
            0 -> 10
            1 -> 11
            2 -> 12
            3 -> 13
            4 -> 14
            5 -> 15
            6 -> 16
            7 -> 18
            else -> 19
        }
        // Each call to collect starts a fresh upstream collection.
        upstream.collect(TransformingFlowCollector(collector, collectorId))
    }
}
