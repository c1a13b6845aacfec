/*
 * Suspending recommendation and search calls; every call takes a language, and only search accepts
 * a missing subscriber id.
 */
package jump.api

import jump.model.JumpRecommendations
import jump.model.JumpSearchResults

/**
 * Implemented by JumpTvApiImpl.
 */
interface JumpTvApi {
    suspend fun getRecommendations(subscriberId: String, id: String, language: String): JumpRecommendations

    suspend fun getAssetRecommendations(subscriberId: String, contentId: String, language: String): JumpRecommendations

    suspend fun getSearch(subscriberId: String?, patterns: String, language: String): JumpSearchResults
}
