/*
 * Wraps an upstream flow so that each collection routes its values through a collector chosen by
 * classId before they reach the downstream collector.
 */
package app.it.eltavan.rimusic.ui.screens.player

import app.solveren.android.core.database.ListMappingCollector
import app.solveren.android.core.database.TransformingFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * classId is fixed at construction, so every collect call on one instance picks the same wrapper.
 */
internal class PlayerMappedFlow(
    private val flow: Flow<Any?>,
    private val classId: Int
) : Flow<Any?> {
    // Each classId wraps the downstream collector in a collector variant picked by its own id
    override suspend fun collect(collector: FlowCollector<Any?>) = when (classId) {
        0 -> flow.collect(ListMappingCollector(collector, 4))
        1 -> flow.collect(ListMappingCollector(collector, 2))
        2 -> flow.collect(ListMappingCollector(collector, 3))
        3 -> flow.collect(ListMappingCollector(collector, 7))
        4 -> flow.collect(ListMappingCollector(collector, 9))
        // Any classId outside 0 to 5, including negatives, falls through to the
        // TransformingFlowCollector branch below.
        5 -> flow.collect(ListMappingCollector(collector, 12))
        else -> flow.collect(TransformingFlowCollector(collector, 17))
    }
}
