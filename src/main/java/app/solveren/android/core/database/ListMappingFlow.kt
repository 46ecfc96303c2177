/*
 * Wraps a source flow so that each collection passes through a collector wrapper chosen by a fixed
 * integer. Collecting this flow collects sourceFlow once, sending its values to a wrapper that
 * holds the downstream collector and a number taken from the table below. The flow keeps no state
 * between collections beyond the two constructor values.
 */
package app.solveren.android.core.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// One shared flow class for many table queries; classId picks the mapping collector wrapped around the downstream collector.
class ListMappingFlow(private val sourceFlow: Flow<Any?>, private val classId: Int) : Flow<Any?> {
    /**
     * Each call builds a fresh wrapper, so two collectors of the same instance never share one
     * wrapper object.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each id maps to exactly one wrapper type and number, and no number repeats within either
        // wrapper type. For example, classId 4 yields ListMappingCollector(collector, 13).
        when (classId) {
            // Id 0 goes to TransformingFlowCollector, while the ListMappingCollector ids run from
            // 1 to 21.
            0 -> sourceFlow.collect(TransformingFlowCollector(collector, 5))
            1 -> sourceFlow.collect(ListMappingCollector(collector, 5))
            2 -> sourceFlow.collect(ListMappingCollector(collector, 6))
            3 -> sourceFlow.collect(ListMappingCollector(collector, 8))
            4 -> sourceFlow.collect(ListMappingCollector(collector, 13))
            5 -> sourceFlow.collect(ListMappingCollector(collector, 14))
            6 -> sourceFlow.collect(ListMappingCollector(collector, 15))
            7 -> sourceFlow.collect(ListMappingCollector(collector, 16))
            8 -> sourceFlow.collect(ListMappingCollector(collector, 17))
            // Id 9 breaks the rising sequence and passes 0 rather than a number between 17 and 18.
            9 -> sourceFlow.collect(ListMappingCollector(collector, 0))
            10 -> sourceFlow.collect(ListMappingCollector(collector, 18))
            11 -> sourceFlow.collect(ListMappingCollector(collector, 19))
            12 -> sourceFlow.collect(ListMappingCollector(collector, 20))
            13 -> sourceFlow.collect(ListMappingCollector(collector, 21))
            14 -> sourceFlow.collect(ListMappingCollector(collector, 22))
            15 -> sourceFlow.collect(ListMappingCollector(collector, 23))
            16 -> sourceFlow.collect(ListMappingCollector(collector, 24))
            17 -> sourceFlow.collect(ListMappingCollector(collector, 25))
            18 -> sourceFlow.collect(ListMappingCollector(collector, 26))
            19 -> sourceFlow.collect(ListMappingCollector(collector, 27))
            20 -> sourceFlow.collect(ListMappingCollector(collector, 28))
            21 -> sourceFlow.collect(ListMappingCollector(collector, 29))
            // Ids 22 to 28 pass 1, 2, 3, 4, 6, 7 and 8, skipping 5, which id 0 already uses.
            22 -> sourceFlow.collect(TransformingFlowCollector(collector, 1))
            23 -> sourceFlow.collect(TransformingFlowCollector(collector, 2))
            24 -> sourceFlow.collect(TransformingFlowCollector(collector, 3))
            25 -> sourceFlow.collect(TransformingFlowCollector(collector, 4))
            26 -> sourceFlow.collect(TransformingFlowCollector(collector, 6))
            27 -> sourceFlow.collect(TransformingFlowCollector(collector, 7))
            // This is the last listed id; 29 and above, and any negative id, fall through to the
            // wrapper with number 9.
            28 -> sourceFlow.collect(TransformingFlowCollector(collector, 8))
            else -> sourceFlow.collect(TransformingFlowCollector(collector, 9))
        }
    }
}
