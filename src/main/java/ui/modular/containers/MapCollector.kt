/*
 * Forwards each emitted collection downstream as a list, adapting a list collector to collections.
 */
package ui.modular.containers

import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T>(val downstream: FlowCollector<List<T>>) : FlowCollector<Collection<T>> {
    override suspend fun emit(value: Collection<T>) {
        downstream.emit(value.toList())
    }
}
