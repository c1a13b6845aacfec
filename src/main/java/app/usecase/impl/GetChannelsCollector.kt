/*
 * On each call, emits into the given collector a single channel-list Result fetched from the use
 * case's content repository.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

class GetChannelsCollector(private val useCase: GetChannelsImpl) {
    suspend fun collect(collector: FlowCollector<Result<List<Channel>>>) {
        collector.emit(
            useCase.contentRepository.getContent()
        )
    }
}
