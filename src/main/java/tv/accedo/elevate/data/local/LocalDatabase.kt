/*
 * Declares the Room database with one table per entity class at schema version 14. Column types
 * SQLite lacks go through Converters, and assetDao is the one DAO that reads and writes both
 * tables.
 */
package tv.accedo.elevate.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

/**
 * The local asset database; Room builds LocalDatabase_Impl (same package) for it.
 */
@Database(entities = [AnonLocalAssetEntity::class, UserLocalAssetEntity::class], version = 14)
@TypeConverters(Converters::class)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun assetDao(): LocalAssetDao
}
