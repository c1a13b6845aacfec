/*
 * Stores and reads asset rows, with ids, watch position, duration, favorite flag and more, in two
 * parallel tables, anon_local_asset and user_local_asset, which share the same sixteen columns.
 * Nearly every operation comes as an Anon and a User method that differ only in table and entity
 * type. Writes bind an entity's fields through the insertion adapters built in init and run inside
 * a database transaction. Reads bind their arguments to a pooled RoomSQLiteQuery, walk the cursor
 * and turn each row into an entity through one of the two cursor converters at the bottom. Suspend
 * reads return a single result, while the observe methods return Flows that re-run their query
 * whenever Room reports a write to the named table.
 */
package tv.accedo.elevate.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.lang.Class
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlin.Boolean
import kotlin.Int
import kotlin.String
import kotlin.Unit
import kotlin.collections.List
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.`data`.local.Converters
import tv.accedo.elevate.`data`.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.`data`.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import androidx.room.util.createCancellationSignal

/**
 * Room 2.6-style implementation of [LocalAssetDao], written by hand because no annotation
 * processor runs in this build. Table and column names are those of LocalDatabase_Impl's schema.
 */
public class LocalAssetDao_Impl(
  __db: RoomDatabase,
) : LocalAssetDao {
  /**
   * Every statement, transaction and cursor in this class goes through this database, and the
   * adapters and shared statements below are bound to it.
   */
  private val __db: RoomDatabase

  /**
   * Writes UserLocalAssetEntity rows, shared by insertOrUpdateUser and insertOrUpdateListUser so
   * one compiled INSERT serves both.
   */
  private val __insertionAdapterOfUserLocalAssetEntity: EntityInsertionAdapter<UserLocalAssetEntity>

  /**
   * Writes AnonLocalAssetEntity rows, shared by insertOrUpdateAnon and insertOrUpdateListAnon.
   */
  private val __insertionAdapterOfAnonLocalAssetEntity: EntityInsertionAdapter<AnonLocalAssetEntity>

  /**
   * Reusable DELETE for the user table; deleteAllUser acquires it and must always hand it back
   * with release so later calls can reuse the compiled statement.
   */
  private val __preparedStmtOfDeleteAllUser: SharedSQLiteStatement

  /**
   * Reusable DELETE for the anon table, used only by deleteAllAnon under the same acquire and
   * release rule.
   */
  private val __preparedStmtOfDeleteAllAnon: SharedSQLiteStatement
  /**
   * All four helpers are built eagerly, before any method can run; SharedSQLiteStatement compiles
   * its SQL on first acquire rather than here.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfUserLocalAssetEntity = object : EntityInsertionAdapter<UserLocalAssetEntity>(__db) {
        // INSERT OR REPLACE makes every write an upsert: when a new row collides with an existing
        // one on a unique or primary key, SQLite deletes the old row and inserts the new one, so
        // two calls with the same key leave one row holding the second call's values.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `user_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`premiumContentType`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholder positions 1 to 16 must follow the column list in createQuery exactly;
        // reordering one side without the other writes values into the wrong columns.
        protected override fun bind(statement: SupportSQLiteStatement, entity: UserLocalAssetEntity) {
          statement.bindString(1, entity.id)
          statement.bindString(2, entity.showId)
          statement.bindString(3, entity.seasonId)
          // SupportSQLiteStatement binds integers only as Long, so Int fields are widened here and
          // narrowed back with getInt on read.
          statement.bindLong(4, entity.seasonNumber.toLong())
          statement.bindLong(5, entity.episodeNumber.toLong())
          statement.bindLong(6, entity.watchedPosition)
          statement.bindLong(7, entity.totalDuration)
          // bookmarkUpdateDate lands in last_watched_at, the column the observe queries sort on.
          statement.bindLong(8, entity.bookmarkUpdateDate)
          statement.bindString(9, entity.title)
          // The description field is stored under the column name subtitle, which the cursor
          // converters read back into the same slot.
          statement.bindString(10, entity.description)
          // The image list is flattened to one string by Converters.fromList and rebuilt by
          // Converters.toList on read.
          val _tmp: String = Converters.fromList(entity.images)
          statement.bindString(11, _tmp)
          statement.bindString(12, entity.type)
          // SQLite has no boolean type, so the flag is stored as 1 or 0; the favorite queries
          // filter on is_favorite = 1.
          val _tmp_1: Int = if (entity.isFavorite) 1 else 0
          statement.bindLong(13, _tmp_1.toLong())
          statement.bindString(14, entity.subtype)
          // Premium type and stream details are turned into strings through Converters, and the
          // readers reverse them with toPremiumContentType and toStreamingDetails.
          val _tmp_2: String = Converters.fromPremiumContentType(entity.premiumContentType)
          statement.bindString(15, _tmp_2)
          val _tmp_3: String = Converters.fromStreamingDetails(entity.mpegStreamDetails)
          statement.bindString(16, _tmp_3)
        }
      }
    // Same binding as the user adapter, column for column, but into anon_local_asset; adding or
    // renaming a column means changing both adapters and both cursor converters together.
    this.__insertionAdapterOfAnonLocalAssetEntity = object : EntityInsertionAdapter<AnonLocalAssetEntity>(__db) {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `anon_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`premiumContentType`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: AnonLocalAssetEntity) {
          statement.bindString(1, entity.id)
          statement.bindString(2, entity.showId)
          statement.bindString(3, entity.seasonId)
          statement.bindLong(4, entity.seasonNumber.toLong())
          statement.bindLong(5, entity.episodeNumber.toLong())
          statement.bindLong(6, entity.watchedPosition)
          statement.bindLong(7, entity.totalDuration)
          statement.bindLong(8, entity.bookmarkUpdateDate)
          statement.bindString(9, entity.title)
          statement.bindString(10, entity.description)
          val _tmp: String = Converters.fromList(entity.images)
          statement.bindString(11, _tmp)
          statement.bindString(12, entity.type)
          val _tmp_1: Int = if (entity.isFavorite) 1 else 0
          statement.bindLong(13, _tmp_1.toLong())
          statement.bindString(14, entity.subtype)
          val _tmp_2: String = Converters.fromPremiumContentType(entity.premiumContentType)
          statement.bindString(15, _tmp_2)
          val _tmp_3: String = Converters.fromStreamingDetails(entity.mpegStreamDetails)
          statement.bindString(16, _tmp_3)
        }
      }
    // The table name is fixed in the SQL and nothing is bound, so one compiled statement can serve
    // every call.
    this.__preparedStmtOfDeleteAllUser = object : SharedSQLiteStatement(__db) {
        public override fun createQuery(): String {
          val _query: String = "DELETE FROM user_local_asset"
          return _query
        }
      }
    this.__preparedStmtOfDeleteAllAnon = object : SharedSQLiteStatement(__db) {
        public override fun createQuery(): String {
          val _query: String = "DELETE FROM anon_local_asset"
          return _query
        }
      }
  }

  /**
   * Passing true runs the callable through Room's transaction path off the caller's thread, and
   * the function suspends until the write finishes.
   */
  public override suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // If insert throws, setTransactionSuccessful is skipped, endTransaction in finally rolls the
      // write back, and the exception reaches the suspended caller.
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserLocalAssetEntity.insert(localAsset)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Anon counterpart of insertOrUpdateUser, with the same transaction pattern against
   * anon_local_asset.
   */
  public override suspend fun insertOrUpdateAnon(localAsset: AnonLocalAssetEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAnonLocalAssetEntity.insert(localAsset)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The whole list is written in one transaction: either every entity is stored or, if any insert
   * throws, none are. An empty list commits with no change.
   */
  public override suspend fun insertOrUpdateListAnon(localAssetList: List<AnonLocalAssetEntity>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The list overload reuses the single compiled INSERT, binding and executing it once per
        // entity.
        __insertionAdapterOfAnonLocalAssetEntity.insert(localAssetList)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * User counterpart of insertOrUpdateListAnon, with the same all-or-nothing behavior.
   */
  public override suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserLocalAssetEntity.insert(localAssetList)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties user_local_asset only; anon rows are untouched.
   */
  public override suspend fun deleteAllUser(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement, or a fresh one while another caller holds
      // it; the outer finally releases it even when the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllUser.acquire()
      try {
        __db.beginTransaction()
        try {
          // The deleted-row count that executeUpdateDelete returns is dropped.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllUser.release(_stmt)
      }
    }
  })

  /**
   * Anon counterpart of deleteAllUser; only anon_local_asset is emptied.
   */
  public override suspend fun deleteAllAnon(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllAnon.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllAnon.release(_stmt)
      }
    }
  })

  /**
   * One-shot read of anon favorites that leaves out rows whose asset_type is preroll, and returns
   * an empty list when nothing matches.
   */
  public override suspend fun getFavoritesAnon(): List<AnonLocalAssetEntity> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // false marks a plain read outside a transaction; the function suspends while the callable
    // runs.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<AnonLocalAssetEntity>> {
      public override fun call(): List<AnonLocalAssetEntity> {
        // Cursor and query are freed in finally both on success and when a row fails to convert,
        // so this query object cannot be reused after the call.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        // Presized to the row count so the list never grows while rows are added.
        val _result: MutableList<AnonLocalAssetEntity> = ArrayList<AnonLocalAssetEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_AnonLocalAssetEntity(_cursor))
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Unlike getFavoritesAnon, the Flow emits the current list on collection and a fresh one after
   * each write to anon_local_asset; writes to user_local_asset do not trigger it.
   */
  public override fun observeFavoritesAnon(): Flow<List<AnonLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("anon_local_asset"), object : Callable<List<AnonLocalAssetEntity>> {
      public override fun call(): List<AnonLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<AnonLocalAssetEntity> = ArrayList<AnonLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AnonLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          // Only the cursor is closed on each run; the query stays bound because every
          // invalidation calls this callable again.
          _cursor.close()
        }
      }

      // The pooled query is released only when this callable object is finalized, since the Flow
      // may re-run it at any point before that.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits true while anon_local_asset has a favorite row with this asset_id and false otherwise,
   * emitting again after each write to that table.
   */
  public override fun observeFavoriteAnon(id: String): Flow<Boolean> {
    // EXISTS yields exactly one row holding 0 or 1, for example 1 when the row for this id has
    // is_favorite = 1.
    val _sql: String = "SELECT EXISTS (SELECT 1 FROM anon_local_asset WHERE asset_id = ? AND is_favorite = 1)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once, so every re-run of the Flow checks the same asset.
    _statement.bindString(_argIndex, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("anon_local_asset"), object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            // The fallback for an empty cursor, which this EXISTS query does not produce.
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the first anon row matching both asset_id and asset_type, or null when none does.
   */
  public override suspend fun getMovieAnon(id: String, assetType: String): AnonLocalAssetEntity? {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE asset_id = ? AND asset_type = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    _argIndex = 2
    // Arguments bind by position: 1 is asset_id and 2 is asset_type, the order of the placeholders
    // in the SQL.
    _statement.bindString(_argIndex, assetType)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<AnonLocalAssetEntity?> {
      public override fun call(): AnonLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: AnonLocalAssetEntity?
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_AnonLocalAssetEntity(_cursor)
        } else {
          _result = null
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Runs the same query as getMovieAnon; the caller's assetType alone decides which kind of row
   * comes back.
   */
  public override suspend fun getEpisodeAnon(id: String, assetType: String): AnonLocalAssetEntity? {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE asset_id = ? AND asset_type = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    _argIndex = 2
    _statement.bindString(_argIndex, assetType)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<AnonLocalAssetEntity?> {
      public override fun call(): AnonLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: AnonLocalAssetEntity?
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_AnonLocalAssetEntity(_cursor)
        } else {
          _result = null
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every anon row of the given asset type for one show, in no set order, as the query has
   * no ORDER BY.
   */
  public override suspend fun getWatchedEpisodesAnon(showId: String, assetType: String): List<AnonLocalAssetEntity> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE asset_type = ? AND show_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Here assetType binds first because asset_type = ? comes before show_id = ? in the SQL;
    // swapping the binds would compare each value against the other column.
    _statement.bindString(_argIndex, assetType)
    _argIndex = 2
    _statement.bindString(_argIndex, showId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<AnonLocalAssetEntity>> {
      public override fun call(): List<AnonLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: MutableList<AnonLocalAssetEntity> = ArrayList<AnonLocalAssetEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_AnonLocalAssetEntity(_cursor))
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Watches anon rows whose asset_type is exactly 'movie', newest last_watched_at first: for
   * stamps 300 and 100, the row stamped 300 is first.
   */
  public override fun observeLatestWatchedItemsAnon(): Flow<List<AnonLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE asset_type = 'movie' ORDER BY last_watched_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("anon_local_asset"), object : Callable<List<AnonLocalAssetEntity>> {
      public override fun call(): List<AnonLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<AnonLocalAssetEntity> = ArrayList<AnonLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AnonLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Watches every anon row of one show, whatever its asset type, newest last_watched_at first, and
   * re-emits after each write to anon_local_asset.
   */
  public override fun observeWatchedEpisodesByShowAnon(showId: String): Flow<List<AnonLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE show_id = ? ORDER BY last_watched_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, showId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("anon_local_asset"), object : Callable<List<AnonLocalAssetEntity>> {
      public override fun call(): List<AnonLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<AnonLocalAssetEntity> = ArrayList<AnonLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AnonLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the anon row with this asset_id, or null while none exists; no asset type filter
   * applies.
   */
  public override fun observeWatchedMovieAnon(id: String): Flow<AnonLocalAssetEntity?> {
    val _sql: String = "SELECT * FROM anon_local_asset WHERE asset_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("anon_local_asset"), object : Callable<AnonLocalAssetEntity?> {
      public override fun call(): AnonLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: AnonLocalAssetEntity?
          if (_cursor.moveToFirst()) {
            // With no LIMIT, several rows could match; only the first the cursor yields is
            // converted.
            _result = __entityCursorConverter_AnonLocalAssetEntity(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * User counterpart of getFavoritesAnon, reading user_local_asset with the same preroll
   * exclusion.
   */
  public override suspend fun getFavoritesUser(): List<UserLocalAssetEntity> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<UserLocalAssetEntity>> {
      public override fun call(): List<UserLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: MutableList<UserLocalAssetEntity> = ArrayList<UserLocalAssetEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_UserLocalAssetEntity(_cursor))
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * User counterpart of observeFavoritesAnon; it re-runs only on writes to user_local_asset.
   */
  public override fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE is_favorite = 1 AND asset_type != 'preroll'"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("user_local_asset"), object : Callable<List<UserLocalAssetEntity>> {
      public override fun call(): List<UserLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<UserLocalAssetEntity> = ArrayList<UserLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_UserLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Released on finalization, as in the anon Flows, because re-runs still need the bound
      // query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * User counterpart of observeFavoriteAnon, with the same single-row EXISTS result.
   */
  public override fun observeFavoriteUser(id: String): Flow<Boolean> {
    val _sql: String = "SELECT EXISTS (SELECT 1 FROM user_local_asset WHERE asset_id = ? AND is_favorite = 1)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("user_local_asset"), object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * User counterpart of getMovieAnon: the first match on asset_id and asset_type, or null.
   */
  public override suspend fun getMovieUser(id: String, assetType: String): UserLocalAssetEntity? {
    val _sql: String = "SELECT * FROM user_local_asset WHERE asset_id = ? AND asset_type = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    _argIndex = 2
    _statement.bindString(_argIndex, assetType)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<UserLocalAssetEntity?> {
      public override fun call(): UserLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: UserLocalAssetEntity?
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_UserLocalAssetEntity(_cursor)
        } else {
          _result = null
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Same query as getMovieUser; the assetType passed in decides what kind of row it returns.
   */
  public override suspend fun getEpisodeUser(id: String, assetType: String): UserLocalAssetEntity? {
    val _sql: String = "SELECT * FROM user_local_asset WHERE asset_id = ? AND asset_type = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    _argIndex = 2
    _statement.bindString(_argIndex, assetType)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<UserLocalAssetEntity?> {
      public override fun call(): UserLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: UserLocalAssetEntity?
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_UserLocalAssetEntity(_cursor)
        } else {
          _result = null
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * User counterpart of getWatchedEpisodesAnon; it too binds assetType before showId to match the
   * placeholder order.
   */
  public override suspend fun getWatchedEpisodesUser(showId: String, assetType: String): List<UserLocalAssetEntity> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE asset_type = ? AND show_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, assetType)
    _argIndex = 2
    _statement.bindString(_argIndex, showId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<UserLocalAssetEntity>> {
      public override fun call(): List<UserLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
        val _result: MutableList<UserLocalAssetEntity> = ArrayList<UserLocalAssetEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_UserLocalAssetEntity(_cursor))
        }
        return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * User counterpart of observeLatestWatchedItemsAnon: 'movie' rows only, newest last_watched_at
   * first.
   */
  public override fun observeLatestWatchedItemsUser(): Flow<List<UserLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE asset_type = 'movie' ORDER BY last_watched_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("user_local_asset"), object : Callable<List<UserLocalAssetEntity>> {
      public override fun call(): List<UserLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<UserLocalAssetEntity> = ArrayList<UserLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_UserLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * User counterpart of observeWatchedEpisodesByShowAnon: all of one show's rows, newest
   * last_watched_at first.
   */
  public override fun observeWatchedEpisodesByShowUser(showId: String): Flow<List<UserLocalAssetEntity>> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE show_id = ? ORDER BY last_watched_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, showId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("user_local_asset"), object : Callable<List<UserLocalAssetEntity>> {
      public override fun call(): List<UserLocalAssetEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<UserLocalAssetEntity> = ArrayList<UserLocalAssetEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_UserLocalAssetEntity(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * User counterpart of observeWatchedMovieAnon; emits null while no row has this asset_id.
   */
  public override fun observeWatchedMovieUser(id: String): Flow<UserLocalAssetEntity?> {
    val _sql: String = "SELECT * FROM user_local_asset WHERE asset_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("user_local_asset"), object : Callable<UserLocalAssetEntity?> {
      public override fun call(): UserLocalAssetEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: UserLocalAssetEntity?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_UserLocalAssetEntity(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds one AnonLocalAssetEntity from the cursor's current row, so callers must have moved onto
   * a row first. Columns are found by name, which makes the order of SELECT * irrelevant, but a
   * missing column makes getColumnIndexOrThrow throw.
   */
  private fun __entityCursorConverter_AnonLocalAssetEntity(_cursor: Cursor): AnonLocalAssetEntity {
    // These lookups run again for every row, as the read loops call the converter once per row.
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "asset_id")
    val _cursorIndexOfShowId: Int = getColumnIndexOrThrow(_cursor, "show_id")
    val _cursorIndexOfSeasonId: Int = getColumnIndexOrThrow(_cursor, "season_id")
    val _cursorIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_cursor, "season_number")
    val _cursorIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_cursor, "episode_number")
    val _cursorIndexOfWatchedPosition: Int = getColumnIndexOrThrow(_cursor, "watched_position")
    val _cursorIndexOfTotalDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
    val _cursorIndexOfBookmarkUpdateDate: Int = getColumnIndexOrThrow(_cursor, "last_watched_at")
    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "subtitle")
    val _cursorIndexOfImages: Int = getColumnIndexOrThrow(_cursor, "images")
    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "asset_type")
    val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "is_favorite")
    val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(_cursor, "subtype")
    val _cursorIndexOfPremiumContentType: Int = getColumnIndexOrThrow(_cursor, "premiumContentType")
    val _cursorIndexOfMpegStreamDetails: Int = getColumnIndexOrThrow(_cursor, "mpegStreamDetails")
    // Of the converted columns, only mpegStreamDetails is checked for SQL NULL, which becomes a
    // null StreamDetails; the others go straight to Converters.
    val _tmpImages: List<Image> = Converters.toList(_cursor.getString(_cursorIndexOfImages))
    // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
    val _tmpIsFavorite: Boolean = _cursor.getInt(_cursorIndexOfIsFavorite) != 0
    val _tmpPremiumContentType: PremiumContentType =
        Converters.toPremiumContentType(_cursor.getString(_cursorIndexOfPremiumContentType))
    val _tmpMpegStreamDetails: StreamDetails? = if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) null
        else Converters.toStreamingDetails(_cursor.getString(_cursorIndexOfMpegStreamDetails))
    // Arguments are positional and must follow the entity constructor's parameter order; swapping
    // two adjacent String columns here would still compile and silently mix their values.
    return AnonLocalAssetEntity(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfShowId),
        _cursor.getString(_cursorIndexOfSeasonId),
        _cursor.getInt(_cursorIndexOfSeasonNumber),
        _cursor.getInt(_cursorIndexOfEpisodeNumber),
        _cursor.getLong(_cursorIndexOfWatchedPosition),
        _cursor.getLong(_cursorIndexOfTotalDuration),
        _cursor.getLong(_cursorIndexOfBookmarkUpdateDate),
        _cursor.getString(_cursorIndexOfTitle),
        _cursor.getString(_cursorIndexOfDescription),
        _tmpImages,
        _cursor.getString(_cursorIndexOfType),
        _tmpIsFavorite,
        _cursor.getString(_cursorIndexOfSubtype),
        _tmpPremiumContentType,
        _tmpMpegStreamDetails
    )
  }

  /**
   * Same mapping as the anon converter, producing UserLocalAssetEntity; when a column changes,
   * both converters and both insertion adapters must change with it.
   */
  private fun __entityCursorConverter_UserLocalAssetEntity(_cursor: Cursor): UserLocalAssetEntity {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "asset_id")
    val _cursorIndexOfShowId: Int = getColumnIndexOrThrow(_cursor, "show_id")
    val _cursorIndexOfSeasonId: Int = getColumnIndexOrThrow(_cursor, "season_id")
    val _cursorIndexOfSeasonNumber: Int = getColumnIndexOrThrow(_cursor, "season_number")
    val _cursorIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_cursor, "episode_number")
    val _cursorIndexOfWatchedPosition: Int = getColumnIndexOrThrow(_cursor, "watched_position")
    val _cursorIndexOfTotalDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
    val _cursorIndexOfBookmarkUpdateDate: Int = getColumnIndexOrThrow(_cursor, "last_watched_at")
    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "subtitle")
    val _cursorIndexOfImages: Int = getColumnIndexOrThrow(_cursor, "images")
    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "asset_type")
    val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "is_favorite")
    val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(_cursor, "subtype")
    val _cursorIndexOfPremiumContentType: Int = getColumnIndexOrThrow(_cursor, "premiumContentType")
    val _cursorIndexOfMpegStreamDetails: Int = getColumnIndexOrThrow(_cursor, "mpegStreamDetails")
    val _tmpImages: List<Image> = Converters.toList(_cursor.getString(_cursorIndexOfImages))
    val _tmpIsFavorite: Boolean = _cursor.getInt(_cursorIndexOfIsFavorite) != 0
    val _tmpPremiumContentType: PremiumContentType =
        Converters.toPremiumContentType(_cursor.getString(_cursorIndexOfPremiumContentType))
    val _tmpMpegStreamDetails: StreamDetails? = if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) null
        else Converters.toStreamingDetails(_cursor.getString(_cursorIndexOfMpegStreamDetails))
    // Positional like the anon version: the eighth argument comes from last_watched_at, the column
    // the insertion adapter fills from bookmarkUpdateDate.
    return UserLocalAssetEntity(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfShowId),
        _cursor.getString(_cursorIndexOfSeasonId),
        _cursor.getInt(_cursorIndexOfSeasonNumber),
        _cursor.getInt(_cursorIndexOfEpisodeNumber),
        _cursor.getLong(_cursorIndexOfWatchedPosition),
        _cursor.getLong(_cursorIndexOfTotalDuration),
        _cursor.getLong(_cursorIndexOfBookmarkUpdateDate),
        _cursor.getString(_cursorIndexOfTitle),
        _cursor.getString(_cursorIndexOfDescription),
        _tmpImages,
        _cursor.getString(_cursorIndexOfType),
        _tmpIsFavorite,
        _cursor.getString(_cursorIndexOfSubtype),
        _tmpPremiumContentType,
        _tmpMpegStreamDetails
    )
  }

  /**
   * Room reads this list to learn which provided type converter classes the DAO needs from the
   * database builder; it is empty because this class calls Converters directly through its name.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
