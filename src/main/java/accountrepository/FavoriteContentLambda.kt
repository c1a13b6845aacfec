/*
 * Streams whether the fixed contentId is a local favorite, with a non-empty user id treated as
 * logged in.
 */
package accountrepository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FavoriteContentLambda(
    private val repository: LocalAssetRepository,
    private val contentId: String
) {
    /**
     * This is a member extension, so it can be called only with an instance in scope, e.g.
     * with(lambda) { collector.invoke(id) }.
     */
    suspend fun FlowCollector<Boolean>.invoke(
        userId: String
    ) {
        emitAll(
            repository.localDataSource.observeFavoriteContent(
                contentId = contentId,
                isUserLoggedIn = userId.isNotEmpty()
            )
        )
    }

}
