package app.usecase.impl

import app.datastore.write.UserPreferencesDataSource

/**
 * The preferences the offline (download) features read, such as download only on Wi-Fi.
 */
typealias OfflinePreferences = UserPreferencesDataSource
