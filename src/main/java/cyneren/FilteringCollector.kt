/*
 * Forwards only values of zero or above to the wrapped collector and drops every negative.
 */
package cyneren

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(val upstream: FlowCollector<Int>) : FlowCollector<Int> {
    override
    suspend fun emit(value: Int) {
        if (value > -1) {
            upstream.emit(value)
        }
    }
}
