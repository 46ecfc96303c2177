package app.solveren.android.core.database

import kotlinx.coroutines.flow.FlowCollector

/**
 * The list mappings of the album and player flows, picked by id (ListMappingFlow's
 * classIds 1 to 21). No list of this build uses them, and their mappings are not in it: they throw.
 */
class ListMappingCollector(private val collector: FlowCollector<Any?>, private val id: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit = throw UnsupportedOperationException("No list mapping $id in this build")
}
