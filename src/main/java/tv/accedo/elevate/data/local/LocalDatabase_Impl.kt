/*
 * Room database for local assets. It creates, validates, clears and opens two tables,
 * anon_local_asset and user_local_asset, which have the same sixteen columns and use asset_id as
 * the primary key. Room calls createOpenHelper to get a SQLite helper whose callback does several
 * jobs: it creates the tables in a fresh file, drops them on a destructive migration, and checks
 * on open that the stored schema matches the expected one. The invalidation tracker watches both
 * tables. assetDao returns one lazily built DAO, which needs the type converters listed in
 * getRequiredTypeConverters.
 */
package tv.accedo.elevate.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.dao.LocalAssetDao_Impl

internal class LocalDatabase_Impl : LocalDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so one DAO instance is built on the first
     * assetDao() call and shared by every later caller on any thread.
     */
    private val _localAssetDao: Lazy<LocalAssetDao> = lazy {
        LocalAssetDao_Impl(this)
    }

    /**
     * Both tables are tracked so observers of either table hear about writes. The two empty maps
     * mean no shadow tables and no views are declared.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(),
            mutableMapOf(), "anon_local_asset", "user_local_asset")

    override fun clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // delete fails, neither is.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `anon_local_asset`")
            _db.execSQL("DELETE FROM `user_local_asset`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful was reached. The
            // checkpoint then flushes the write-ahead log into the main file, and the query's
            // cursor is closed at once because only the side effect matters.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite can't VACUUM inside a transaction, so space is only reclaimed when this call
            // isn't nested in an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
        // The map is keyed by DAO class and tells Room which converter classes it must supply
        // before LocalAssetDao_Impl can be built.
        _typeConvertersMap.put(LocalAssetDao::class.java, LocalAssetDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // Both auto-migration methods return empty collections, so Room runs no automatic
        // migrations for this database.
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override
    fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The number passed to the delegate is the schema version. Room compares it with the
        // version stored in the file to decide between creating, migrating or just opening.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(14) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The two tables must stay column-for-column identical to the expectations in
                // onValidateSchema. mpegStreamDetails is the only nullable column, and asset_id is
                // the sole primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `anon_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `premiumContentType` TEXT NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `premiumContentType` TEXT NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps a single row holding the identity hash.
                // This string must equal the first hash passed to RoomOpenHelper below, or the
                // schema counts as changed on the next open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b16877cb29d19fec35b5459c0381994f')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `anon_local_asset`")
                db.execSQL("DROP TABLE IF EXISTS `user_local_asset`")
                // mCallbacks is null when no callbacks were registered with the builder, so the
                // loop is skipped rather than failing.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set and the invalidation tracker initialised before user callbacks
                // run, so a callback that queries or observes tables already finds a ready
                // database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onOpen(db)
                    }
                }
            }


            // Room's FTS content-sync triggers are removed before any migration step runs.
            override fun onPreMigrate(database: SupportSQLiteDatabase) = dropFtsSyncTriggers(
                    database)

            override fun onPostMigrate(database: SupportSQLiteDatabase) {}
            // For each table, the expected TableInfo is built from the entity and compared with
            // what read() finds in the file. The first mismatch returns false with an
            // expected-versus-found message, which stops Room from opening the database.
            // anon_local_asset is checked first, so a user_local_asset mismatch is only reported
            // when the anon table passes.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsAnonLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                // TableInfo.Column arguments are name, SQL type, not-null flag, primary-key
                // position, default value and origin. asset_id has position 1 and every other
                // column 0, so asset_id alone forms the key.
                _columnsAnonLocalAsset.put("asset_id",
                        TableInfo.Column("asset_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("show_id",
                        TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("season_id",
                        TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("season_number",
                        TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("episode_number",
                        TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("watched_position",
                        TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("duration",
                        TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("last_watched_at",
                        TableInfo.Column("last_watched_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("subtitle",
                        TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("images",
                        TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("asset_type",
                        TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("is_favorite",
                        TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("subtype",
                        TableInfo.Column("subtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("premiumContentType",
                        TableInfo.Column("premiumContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAnonLocalAsset.put("mpegStreamDetails",
                        TableInfo.Column("mpegStreamDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // No foreign keys or indices are expected on either table.
                val _foreignKeysAnonLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAnonLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAnonLocalAsset: TableInfo = TableInfo("anon_local_asset", _columnsAnonLocalAsset,
                        _foreignKeysAnonLocalAsset, _indicesAnonLocalAsset)
                // read() fetches the table's actual columns, foreign keys and indices from the
                // open database for comparison.
                val _existingAnonLocalAsset: TableInfo = read(db, "anon_local_asset")
                if (!_infoAnonLocalAsset.equals(_existingAnonLocalAsset)) {
                    return RoomOpenHelper.ValidationResult(false, """
    anon_local_asset(tv.accedo.elevate.data.local.model.AnonLocalAssetEntity).
     Expected:
    ${_infoAnonLocalAsset}
     Found:
    ${_existingAnonLocalAsset}
    """.trimIndent())
                }
                val _columnsUserLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>()
                _columnsUserLocalAsset.put("asset_id",
                        TableInfo.Column("asset_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("show_id",
                        TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("season_id",
                        TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("season_number",
                        TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("episode_number",
                        TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("watched_position",
                        TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("duration",
                        TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("last_watched_at",
                        TableInfo.Column("last_watched_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("title",
                        TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("subtitle",
                        TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("images",
                        TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("asset_type",
                        TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("is_favorite",
                        TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("subtype",
                        TableInfo.Column("subtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("premiumContentType",
                        TableInfo.Column("premiumContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserLocalAsset.put("mpegStreamDetails",
                        TableInfo.Column("mpegStreamDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUserLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUserLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoUserLocalAsset: TableInfo = TableInfo("user_local_asset", _columnsUserLocalAsset,
                        _foreignKeysUserLocalAsset, _indicesUserLocalAsset)
                val _existingUserLocalAsset: TableInfo = read(db, "user_local_asset")
                if (!_infoUserLocalAsset.equals(_existingUserLocalAsset)) {
                    return RoomOpenHelper.ValidationResult(false, """
    user_local_asset(tv.accedo.elevate.data.local.model.UserLocalAssetEntity).
     Expected:
    ${_infoUserLocalAsset}
     Found:
    ${_existingUserLocalAsset}
    """.trimIndent())
                }
                // Both tables matched, so validation passes with no message.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "b16877cb29d19fec35b5459c0381994f", "c7f20da0bd712d11c835bf3fbb0ebfb4")
        // The helper takes its file name from the Room configuration; a null name gives an
        // in-memory database.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Returns the shared lazily built DAO, so every call yields the same instance.
     */
    override fun assetDao(): LocalAssetDao = _localAssetDao.value
}
