/*
 * Serializable search response shaped like JumpRecommendations: a result list and status code,
 * defaulting to empty and 200 when absent.
 */
package jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.service.jump.model.JumpSearchResults")
data class JumpSearchResults(
    val result: List<Result> = listOf(),
    val statusCode: Int = 200
)
