package accountrepository

import app.data.ElevateApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import repository.AccountRepository
import repository.AssetRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie

class LocalAssetRepository(
  localDataSource: LocalDataSourceImpl,
  private val middlewareDataSource: ElevateApi,
  val accountRepository: AccountRepository
) : AssetRepository {

  val localDataSource: LocalDataSourceImpl = localDataSource

  override fun observeWatchedMovie(contentId: String): Flow<Boolean> {
    // flatMapLatest cancels the previous local observation whenever upstream emits again, so
    // results follow only the latest credentials.
    return FavoriteContentIdFlow(
      accountRepository.getUserState()
    ).flatMapLatest {
      localDataSource.observeFavoriteContent(contentId, it.isNotEmpty())
    }
  }

  /**
   * The locally kept watched copy of a movie (position, duration), for the current user; null
   * until the movie has been watched.
   */
  fun observeWatchedProgress(movieId: String): Flow<Movie?> {
    return FavoriteContentIdFlow(
      accountRepository.getUserState()
    ).flatMapLatest {
      localDataSource.observeWatchedMovie(movieId, it.isNotEmpty()).onStart<Movie?> { emit(null) }
    }
  }

  /**
   * The assets the current user has watched (continue watching), as the local database keeps them
   * for a signed-in or an anonymous user.
   */
  fun getWatchedAssets(): Flow<List<Asset>> =
    localDataSource.observeWatchedAssets(accountRepository.getUserCredentials().id.isNotEmpty())

  override suspend fun updateFavorite(asset: Asset, favorite: Boolean) {
    val userCredentials = accountRepository.getUserCredentials()

    // An empty id counts as no account; such users are stored locally only.
    val hasAccount = userCredentials.id.isNotEmpty()

    // Only users with an account are synced with the middleware
    if (hasAccount) {
      if (favorite) {
        middlewareDataSource.linkSuperCellAccount(
          userCredentials.id,
          asset.id
        )
      } else {
        middlewareDataSource.updateSubscriptionInfo(
          userCredentials.id,
          asset.id
        )
      }
    }

    // Runs for every user, after the middleware call for account holders; if that call throws,
    // this write is skipped.
    localDataSource.updateFavorite(asset = asset, favorite = favorite, hasAccount = hasAccount)
  }
}
