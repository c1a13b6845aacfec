/*
 * Declares Room queries over two parallel tables, anon_local_asset and user_local_asset, that hold
 * per-asset favourite and watch state. Each read and write comes as an Anon and a User twin whose
 * SQL differs only in the table name, so callers pick the table for the current sign-in state.
 * Suspend methods run once, while Flow-returning ones are re-run by Room and emit again whenever
 * their table changes.
 */
package tv.accedo.elevate.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

@Dao
interface LocalAssetDao {
    /**
     * Rows count as favourites only when is_favorite is 1, and preroll assets are dropped even if
     * flagged; an empty table yields an empty list.
     */
    @Query("SELECT * FROM anon_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'")
    suspend fun getFavoritesAnon(): List<AnonLocalAssetEntity>

    @Query("SELECT * FROM user_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'")
    suspend fun getFavoritesUser(): List<UserLocalAssetEntity>

    @Query("SELECT * FROM anon_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'")
    fun observeFavoritesAnon(): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'")
    fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>>

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false, so an unknown id emits false rather
     * than null; preroll rows are not excluded here.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM anon_local_asset WHERE asset_id = :id AND is_favorite = 1)")
    fun observeFavoriteAnon(id: String): Flow<Boolean>

    @Query("SELECT EXISTS (SELECT 1 FROM user_local_asset WHERE asset_id = :id AND is_favorite = 1)")
    fun observeFavoriteUser(id: String): Flow<Boolean>

    /**
     * LIMIT 1 returns at most one row, or null when no row matches both id and type; the default
     * type lets callers pass only the id.
     */
    @Query("SELECT * FROM anon_local_asset WHERE asset_id = :id AND asset_type = :assetType LIMIT 1")
    suspend fun getMovieAnon(id: String, assetType: String = "movie"): AnonLocalAssetEntity?

    @Query("SELECT * FROM user_local_asset WHERE asset_id = :id AND asset_type = :assetType LIMIT 1")
    suspend fun getMovieUser(id: String, assetType: String = "movie"): UserLocalAssetEntity?

    @Query("SELECT * FROM anon_local_asset WHERE asset_id = :id AND asset_type = :assetType LIMIT 1")
    suspend fun getEpisodeAnon(id: String, assetType: String = "episode"): AnonLocalAssetEntity?

    @Query("SELECT * FROM user_local_asset WHERE asset_id = :id AND asset_type = :assetType LIMIT 1")
    suspend fun getEpisodeUser(id: String, assetType: String = "episode"): UserLocalAssetEntity?

    @Query("SELECT * FROM anon_local_asset WHERE asset_type = :assetType AND show_id = :showId")
    suspend fun getWatchedEpisodesAnon(
        showId: String,
        assetType: String = "episode",
    ): List<AnonLocalAssetEntity>

    /**
     * Filters only by type and show id, so every stored episode row of the show is returned.
     */
    @Query("SELECT * FROM user_local_asset WHERE asset_type = :assetType AND show_id = :showId")
    suspend fun getWatchedEpisodesUser(
        showId: String,
        assetType: String = "episode",
    ): List<UserLocalAssetEntity>

    @Query("SELECT * FROM anon_local_asset WHERE asset_type = 'movie' ORDER BY last_watched_at DESC")
    fun observeLatestWatchedItemsAnon(): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE asset_type = 'movie' ORDER BY last_watched_at DESC")
    fun observeLatestWatchedItemsUser(): Flow<List<UserLocalAssetEntity>>

    /**
     * No type filter here, so any row with this show_id is emitted, latest last_watched_at first.
     */
    @Query("SELECT * FROM anon_local_asset WHERE show_id = :showId ORDER BY last_watched_at DESC")
    fun observeWatchedEpisodesByShowAnon(showId: String): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE show_id = :showId ORDER BY last_watched_at DESC")
    fun observeWatchedEpisodesByShowUser(showId: String): Flow<List<UserLocalAssetEntity>>

    @Query("SELECT * FROM anon_local_asset WHERE asset_id = :id")
    fun observeWatchedMovieAnon(id: String): Flow<AnonLocalAssetEntity?>

    @Query("SELECT * FROM user_local_asset WHERE asset_id = :id")
    fun observeWatchedMovieUser(id: String): Flow<UserLocalAssetEntity?>

    /**
     * REPLACE deletes a row whose key clashes and inserts this one, so one call serves as insert
     * or update; old column values are not merged into the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAnon(localAsset: AnonLocalAssetEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListAnon(localAssetList: List<AnonLocalAssetEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>)

    /**
     * Empties the whole table, which also makes that table's observe Flows emit again.
     */
    @Query("DELETE FROM user_local_asset")
    suspend fun deleteAllUser()

    @Query("DELETE FROM anon_local_asset")
    suspend fun deleteAllAnon()
}
