package account.datasource

import api.middleware.MiddlewareApiImpl

class GatewayServiceFactory(private val accountDataSource: AccountDataSourceImpl) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl {
        // This base URL is fixed here, while the other factories read theirs from app config.
        val baseUrl = "https://api-gateway.example/"
        return MiddlewareApiImpl(
            baseUrl = baseUrl,
            getSessionTokenV2 = GatewaySessionRef(accountDataSource.accedoOneApi),
            apiKey = accountDataSource.sessionProvider.getSessionToken(),
            muidStore = accountDataSource.muidStore,
        )
    }
}
