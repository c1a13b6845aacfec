/*
 * Builds a new gateway MiddlewareApiImpl on each invoke against a fixed base URL, wiring a
 * GatewaySessionRef, the app version and the preference source from AccountDataSourceImpl.
 */
package account.datasource

import api.middleware.MiddlewareApiImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class GatewayServiceFactory(private val accountDataSource: AccountDataSourceImpl) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl {
        val baseUrl = "https://api-gateway.example/"
        // The runBlocking below holds the thread until the first app version is emitted.
        return MiddlewareApiImpl(
            baseUrl = baseUrl,
            retrieveCachedUserId = GatewaySessionRef(accountDataSource.accedoOneApi),
            appVersion = runBlocking { accountDataSource.publicHolder.preferences.appVersionFlow.first() },
            userAppPreferencesDataSource = accountDataSource.muidSource,
        )
    }
}
