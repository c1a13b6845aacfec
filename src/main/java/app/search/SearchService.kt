package app.search

import app.datastore.write.AppConfigProvider
import datastore.DataStoreHolder
import jump.api.JumpTvApi
import jump.api.JumpTvApiImpl
import jump.model.JumpRecommendations
import jump.model.JumpSearchResults
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Search and recommendations from the Jump service named in the application configuration. The
 * repository hands the subscriber id, the pattern (or lane / content id) and the language code in
 * the three places, in that order.
 */
class SearchService(private val holder: DataStoreHolder, private val configProvider: AppConfigProvider) {

    private val api: JumpTvApi by lazy {
        JumpTvApiImpl(
            configProvider.config.jumpTvEndpointUrl,
            { configProvider.config.jumpTvAppKey },
            runBlocking { holder.preferences.appVersionFlow.first() },
        )
    }

    suspend fun search(query: String, page: String?, limit: String?): JumpSearchResults =
        api.getSearch(query, page.orEmpty(), limit.orEmpty())

    suspend fun recommendations(id: String, page: String?, limit: String?): JumpRecommendations =
        api.getRecommendations(id, page.orEmpty(), limit.orEmpty())

    suspend fun assetRecommendations(id: String, page: String?, limit: String?): JumpRecommendations =
        api.getAssetRecommendations(id, page.orEmpty(), limit.orEmpty())
}
