package datastore

import app.datastore.write.SessionPreferenceDataSource

/**
 * Holds the session preferences store and this device's id.
 */
class DataStoreHolder(
    val preferences: SessionPreferenceDataSource,
    private val deviceId: String,
) {
    fun deviceId(): String = deviceId
}
