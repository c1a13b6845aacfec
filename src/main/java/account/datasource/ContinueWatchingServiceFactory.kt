/*
 * Builds a new continue-watching MiddlewareApiImpl on each invoke, taking the base URL from remote
 * config and the session, app version and preferences from AccountDataSourceImpl.
 */
package account.datasource

import api.middleware.MiddlewareApiImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.datastore.write.AppConfigProvider

class ContinueWatchingServiceFactory(private val accountDataSource: AccountDataSourceImpl) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl {
        val baseUrl = (accountDataSource.remoteDataSource as AppConfigProvider).config.continueWatchingBaseUrl
        // Blocks the calling thread until appVersionFlow first emits. The cast above throws if
        // remoteDataSource is not an AppConfigProvider.
        return MiddlewareApiImpl(
            baseUrl = baseUrl,
            retrieveCachedUserId = ContinueWatchingSessionRef(accountDataSource.accedoOneApi),
            appVersion = runBlocking { accountDataSource.publicHolder.preferences.appVersionFlow.first() },
            userAppPreferencesDataSource = accountDataSource.muidSource,
        )
    }
}
