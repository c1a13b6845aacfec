/*
 * Keeps favourites and watch progress in two parallel local tables, choosing the user or the anon
 * table on each call from the logged-in flag. Writes copy the domain asset with the new value,
 * turn it into that table's entity through the mapper, and insert or update it. Reads map rows
 * back to domain models by their type string. Only Movie, Episode, Show and Channel are stored;
 * any other Asset subtype is dropped without a write.
 */
package tv.accedo.elevate.data.local.datasource

import app.data.WatchlistRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/**
 * Favourites and watch progress kept in the local database: the signed-in user's rows in the user
 * table, the anonymous user's in the anon table.
 */
class LocalDataSourceImpl @Inject constructor(
    private val localAssetDao: LocalAssetDao,
    private val localAssetMapper: LocalAssetMapper,
) : WatchlistRepository {

    override fun observeFavoriteContent(contentId: String, isUserLoggedIn: Boolean): Flow<Boolean> =
        if (isUserLoggedIn) localAssetDao.observeFavoriteUser(contentId) else localAssetDao.observeFavoriteAnon(contentId)

    /**
     * Only the four stored subtypes are copied with the new flag; any other asset returns here and
     * nothing is written.
     */
    override suspend fun updateFavorite(asset: Asset, favorite: Boolean, hasAccount: Boolean) {
        val updated = when (asset) {
            is Movie -> asset.copy(isFavorite = favorite)
            is Episode -> asset.copy(isFavorite = favorite)
            is Show -> asset.copy(isFavorite = favorite)
            is Channel -> asset.copy(isFavorite = favorite)
            else -> return
        }
        save(updated, hasAccount)
    }

    override fun observeFavoriteAssets(isUserLoggedIn: Boolean): Flow<List<Asset>> =
        (if (isUserLoggedIn) localAssetDao.observeFavoritesUser() else localAssetDao.observeFavoritesAnon())
            .map { it.mapNotNull(::toDomain) }

    override fun observeWatchedAssets(isUserLoggedIn: Boolean): Flow<List<Asset>> =
        (if (isUserLoggedIn) localAssetDao.observeLatestWatchedItemsUser() else localAssetDao.observeLatestWatchedItemsAnon())
            .map { it.mapNotNull(::toDomain) }

    /**
     * Only movies and episodes carry progress; shows, channels and others return with nothing
     * written. For example, a Movie with position 30000 and duration 120000 is copied with those
     * two values and saved to the table the flag picks.
     */
    override suspend fun updateWatchedProgress(asset: Asset, position: Long, duration: Long, isUserLoggedIn: Boolean) {
        val updated = when (asset) {
            is Movie -> asset.copy(watchedPosition = position, duration = duration)
            is Episode -> asset.copy(watchedPosition = position, duration = duration)
            else -> return
        }
        save(updated, isUserLoggedIn)
    }

    override fun observeWatchedEpisodes(seriesId: String, isUserLoggedIn: Boolean): Flow<List<Episode>> =
        (if (isUserLoggedIn) localAssetDao.observeWatchedEpisodesByShowUser(seriesId) else localAssetDao.observeWatchedEpisodesByShowAnon(seriesId))
            .map(localAssetMapper::mapToDomainEpisodes)

    /**
     * filterNotNull means that while no row exists for this movie the flow emits nothing rather
     * than null, so collectors wait until progress is first saved.
     */
    override fun observeWatchedMovie(movieId: String, isUserLoggedIn: Boolean): Flow<Movie> =
        (if (isUserLoggedIn) localAssetDao.observeWatchedMovieUser(movieId) else localAssetDao.observeWatchedMovieAnon(movieId))
            .filterNotNull()
            .map(localAssetMapper::mapToDomainMovie)

    /**
     * Only the signed-in user's rows are deleted here; no anon delete is called.
     */
    override suspend fun deleteUserData() {
        localAssetDao.deleteAllUser()
    }

    /**
     * Assets of other subtypes are filtered out before the batch write. An empty list is still
     * passed to the DAO.
     */
    override suspend fun updateList(assets: List<Asset>, isUserLoggedIn: Boolean) {
        if (isUserLoggedIn) {
            localAssetDao.insertOrUpdateListUser(assets.mapNotNull(::toUserEntity))
        } else {
            localAssetDao.insertOrUpdateListAnon(assets.mapNotNull(::toAnonEntity))
        }
    }

    /**
     * Shared by updateFavorite and updateWatchedProgress. A null entity, which means an
     * unsupported subtype, skips the write.
     */
    private suspend fun save(asset: Asset, isUserLoggedIn: Boolean) {
        if (isUserLoggedIn) {
            toUserEntity(asset)?.let { localAssetDao.insertOrUpdateUser(it) }
        } else {
            toAnonEntity(asset)?.let { localAssetDao.insertOrUpdateAnon(it) }
        }
    }

    /**
     * The separate branches are needed because the mapper is overloaded per concrete type, and the
     * smart cast picks the overload at compile time.
     */
    private fun toUserEntity(asset: Asset) = when (asset) {
        is Movie -> localAssetMapper.mapToLocalAssetUser(asset)
        is Episode -> localAssetMapper.mapToLocalAssetUser(asset)
        is Show -> localAssetMapper.mapToLocalAssetUser(asset)
        is Channel -> localAssetMapper.mapToLocalAssetUser(asset)
        else -> null
    }

    /**
     * Mirrors toUserEntity, with the same four-way dispatch, for the anon table.
     */
    private fun toAnonEntity(asset: Asset) = when (asset) {
        is Movie -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Episode -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Show -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Channel -> localAssetMapper.mapToLocalAssetAnon(asset)
        else -> null
    }

    /** The asset_type written by the mapper tells which domain model a row is. */
    private fun toDomain(localAsset: LocalAsset): Asset? = when (localAsset.type) {
        "movie" -> localAssetMapper.mapToDomainMovie(localAsset)
        "episode" -> localAssetMapper.mapToDomainEpisode(localAsset)
        "show" -> localAssetMapper.mapToDomainShow(localAsset)
        "channel" -> localAssetMapper.mapToDomainChannel(localAsset)
        else -> null
    }
}
