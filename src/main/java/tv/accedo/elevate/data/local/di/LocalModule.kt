/*
 * Builds the one Room database for locally stored assets and exposes its asset DAO through Hilt in
 * the application-wide singleton component. The database is created once under DATABASE_NAME with
 * three schema migrations registered, and the DAO provider takes that same instance. The abstract
 * bindings map concrete local data source classes onto app-level interfaces, so anything injecting
 * those interfaces gets one shared instance of each.
 */
package tv.accedo.elevate.data.local.di

import android.content.Context
import android.os.Debug

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import app.data.AnalyticsTracker
import app.data.WatchlistRepository
import app.data.UserProfileStore

import javax.inject.Singleton

import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class LocalModule {

    companion object {
        private const val DATABASE_NAME = "local_asset"
        /**
         * Adds the same cue_points column to both asset tables; because the column is NOT NULL,
         * the '[]' default is what gives existing rows a value.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add 'cue_points' column
                database.execSQL("ALTER TABLE user_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
                database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN cue_points TEXT NOT NULL DEFAULT '[]'")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both drops share one try, so if the first throws, the second is skipped, and the
                // catch means this step never fails the upgrade by itself.
                try {
                    // Drop 'cue_points' column
                    database.execSQL("ALTER TABLE user_local_asset DROP COLUMN cue_points")
                    database.execSQL("ALTER TABLE anon_local_asset DROP COLUMN cue_points")
                } catch (e: Throwable) {
                    // Failures are ignored
                }
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Same pattern as the 8→9 step: existing rows read is_premium as the text 'false',
                // and a throwing statement is swallowed rather than failing the upgrade.
                try {
                    // Add 'is_premium' column
                    database.execSQL("ALTER TABLE user_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
                    database.execSQL("ALTER TABLE anon_local_asset ADD COLUMN 'is_premium' TEXT NOT NULL DEFAULT 'false'")
                } catch (e: Throwable) {
                    // Failures are ignored
                }
            }
        }

        @Provides
        @Singleton
        fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase {
            return Room.databaseBuilder(context, LocalDatabase::class.java, DATABASE_NAME)
                .apply {
                    // Room chains migrations by their start and end versions, so a store at
                    // version 7 runs 7→8, then 8→9, then 9→10, as far as the current schema
                    // version requires.
                    addMigrations(
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10
                    )
                    // Where no registered path reaches the current version, such as a store at
                    // version 6, Room drops and recreates the tables, discarding saved assets
                    // rather than throwing.
                    fallbackToDestructiveMigration()
                    // Checked only once, when the singleton is built, so attaching a debugger
                    // later does not permit main-thread queries.
                    if (Debug.isDebuggerConnected()) {
                        allowMainThreadQueries()
                    }
                }.build()
        }

        @Provides
        @Singleton
        fun provideLocalAssetDao(db: LocalDatabase): LocalAssetDao {
            return db.assetDao()
        }
    }

    @Binds
    @Singleton
    abstract fun bindLocalDataSource(localDataSource: LocalDataSourceImpl): WatchlistRepository

    @Binds
    @Singleton
    abstract fun bindLocalUserAccountDataSource(localUserAccountDataSource: LocalUserAuthDataSourceImpl): UserProfileStore

    @Binds
    @Singleton
    abstract fun bindLocalAnalyticsDataSourceHelper(localUserAccountDataSource: LocalAnalyticsDataSourceHelperImpl): AnalyticsTracker
}
