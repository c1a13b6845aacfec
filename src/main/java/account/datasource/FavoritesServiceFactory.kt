package account.datasource

import api.middleware.MwFavoritesApiImpl
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource

internal class FavoritesServiceFactory(private val accountDataSource: AccountDataSourceImpl) : () -> MwFavoritesApiImpl {
    override fun invoke(): MwFavoritesApiImpl {
        // The cast throws ClassCastException if the config store lacks AppConfigProvider. The base URL
        // and locale are read on every build.
        val baseUrl = (accountDataSource.remoteDataSource as AppConfigProvider).config.favoritesServiceUrl
        return MwFavoritesApiImpl(
            baseUrl = baseUrl,
            sessionRef = FavoritesSessionRef(accountDataSource.accedoOneApi),
            localeCode = accountDataSource.muidSource.getLocaleCode(),
        )
    }
}
