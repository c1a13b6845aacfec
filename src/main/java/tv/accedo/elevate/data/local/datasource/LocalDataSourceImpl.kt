package tv.accedo.elevate.data.local.datasource

import app.data.WatchlistRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/**
 * Favourites and watch progress kept on the device: the signed-in user's rows and the anonymous
 * rows live in separate tables, chosen by isUserLoggedIn / hasAccount.
 */
class LocalDataSourceImpl @Inject constructor(
    private val localAssetDao: LocalAssetDao,
    private val localAssetMapper: LocalAssetMapper,
) : WatchlistRepository {

    override fun observeFavoriteContent(contentId: String, isUserLoggedIn: Boolean): Flow<Boolean> =
        if (isUserLoggedIn) localAssetDao.observeFavoriteUser(contentId) else localAssetDao.observeFavoriteAnon(contentId)

    override suspend fun updateFavorite(asset: Asset, favorite: Boolean, hasAccount: Boolean) {
        save(listOf(withFavorite(asset, favorite)), hasAccount)
    }

    override fun observeFavoriteAssets(isUserLoggedIn: Boolean): Flow<List<Asset>> =
        (if (isUserLoggedIn) localAssetDao.observeFavoritesUser() else localAssetDao.observeFavoritesAnon())
            .map { rows -> rows.mapNotNull(::toDomain) }

    override fun observeWatchedAssets(isUserLoggedIn: Boolean): Flow<List<Asset>> =
        (if (isUserLoggedIn) localAssetDao.observeLatestWatchedItemsUser() else localAssetDao.observeLatestWatchedItemsAnon())
            .map { rows -> rows.mapNotNull(::toDomain) }

    override suspend fun updateWatchedProgress(
        asset: Asset,
        watchedPosition: Long,
        totalDuration: Long,
        isUserLoggedIn: Boolean,
    ) {
        val progressed = when (asset) {
            is Movie -> asset.copy(watchedPosition = watchedPosition, duration = totalDuration)
            is Episode -> asset.copy(watchedPosition = watchedPosition, duration = totalDuration)
            else -> asset
        }
        save(listOf(progressed), isUserLoggedIn)
    }

    override fun observeWatchedEpisodes(seriesId: String, isUserLoggedIn: Boolean): Flow<List<Episode>> =
        (if (isUserLoggedIn) localAssetDao.observeWatchedEpisodesByShowUser(seriesId) else localAssetDao.observeWatchedEpisodesByShowAnon(seriesId))
            .map { rows -> localAssetMapper.mapToDomainEpisodes(rows) }

    override fun observeWatchedMovie(movieId: String, isUserLoggedIn: Boolean): Flow<Movie> =
        (if (isUserLoggedIn) localAssetDao.observeWatchedMovieUser(movieId) else localAssetDao.observeWatchedMovieAnon(movieId))
            .filterNotNull()
            .map { row -> localAssetMapper.mapToDomainMovie(row) }

    /** Only the signed-in user's rows go; the anonymous ones stay. */
    override suspend fun deleteUserData() {
        localAssetDao.deleteAllUser()
    }

    override suspend fun updateList(assets: List<Asset>, isUserLoggedIn: Boolean) {
        save(assets, isUserLoggedIn)
    }

    private suspend fun save(assets: List<Asset>, isUserLoggedIn: Boolean) {
        if (isUserLoggedIn) {
            localAssetDao.insertOrUpdateListUser(assets.mapNotNull(::toUser))
        } else {
            localAssetDao.insertOrUpdateListAnon(assets.mapNotNull(::toAnon))
        }
    }

    private fun withFavorite(asset: Asset, favorite: Boolean): Asset = when (asset) {
        is Movie -> asset.copy(isFavorite = favorite)
        is Episode -> asset.copy(isFavorite = favorite)
        is Show -> asset.copy(isFavorite = favorite)
        is Channel -> asset.copy(isFavorite = favorite)
        else -> asset
    }

    private fun toUser(asset: Asset): UserLocalAssetEntity? = when (asset) {
        is Movie -> localAssetMapper.mapToLocalAssetUser(asset)
        is Episode -> localAssetMapper.mapToLocalAssetUser(asset)
        is Show -> localAssetMapper.mapToLocalAssetUser(asset)
        is Channel -> localAssetMapper.mapToLocalAssetUser(asset)
        else -> null
    }

    private fun toAnon(asset: Asset): AnonLocalAssetEntity? = when (asset) {
        is Movie -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Episode -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Show -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Channel -> localAssetMapper.mapToLocalAssetAnon(asset)
        else -> null
    }

    // The row's type is the literal the mapper wrote: "movie", "episode", "show" or "channel".
    private fun toDomain(row: LocalAsset): Asset? = when (row.type) {
        "movie" -> localAssetMapper.mapToDomainMovie(row)
        "episode" -> localAssetMapper.mapToDomainEpisode(row)
        "show" -> localAssetMapper.mapToDomainShow(row)
        "channel" -> localAssetMapper.mapToDomainChannel(row)
        else -> null
    }
}
