package data

/**
 * The implementation of app.data.WatchlistRepository: the local data source.
 */
typealias WatchlistRepositoryImpl = tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
