/*
 * Wraps a downstream collector so each emitted list reaches it only as its size.
 */
package it.eltavan.rimusic.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector

class DataSettingsListSizeCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        // An empty list forwards 0.
        collector.emit(value.size)
    }
}
