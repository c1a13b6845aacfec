package account.datasource

import api.middleware.MwFavoritesApiImpl
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource

class FavoritesServiceFactory(private val accountDataSource: AccountDataSourceImpl) : () -> MwFavoritesApiImpl {
    override fun invoke(): MwFavoritesApiImpl {
        // Both casts throw ClassCastException if the stores lack these interfaces. The base URL
        // and locale are read on every build.
        val baseUrl = (accountDataSource.remoteDataSource as AppConfigProvider).config.favoritesServiceUrl
        return MwFavoritesApiImpl(
            baseUrl = baseUrl,
            getSessionTokenV2 = FavoritesSessionRef(accountDataSource.accedoOneApi),
            locale = (accountDataSource.muidStore as UserPreferencesDataSource).getLocaleCode(),
        )
    }
}
