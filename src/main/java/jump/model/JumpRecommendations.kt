/*
 * Serializable recommendations response holding a result list and a status code; absent keys
 * decode to an empty list and 200.
 */
package jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.service.jump.model.JumpRecommendations")
data class JumpRecommendations(
    val result: List<Result> = listOf(),
    val statusCode: Int = 200
)
