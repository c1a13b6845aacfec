/*
 * Reads and writes session fields in one Preferences DataStore under fixed string keys. Each
 * field's Flow maps every store snapshot to that field's value, with "" for a missing key. Each
 * flow recovers from an IOException on read by emitting empty preferences. Writes pass the new
 * value, wrapped in a per-field object, to editWith on the same store, and the flows then pick up
 * the change.
 */
package app.datastore.write

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import data.SessionDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException
import timber.log.Timber

/**
 * Session fields kept in one Preferences DataStore, with each field exposed as
 * its own Flow of String.
 */
class SessionPreferenceDataSource(
    val preferencesDataStore: DataStore<Preferences>
): SessionDataSource {
    companion object {
        @JvmField val sessionUuidKey = stringPreferencesKey("pref_session_uuid")
        @JvmField val deviceTypeKey = stringPreferencesKey("pref_device_type")
        @JvmField val deviceOsVersionKey = stringPreferencesKey("pref_device_os_version")
        @JvmField val appVersionKey = stringPreferencesKey("pref_app_version")
        @JvmField val sentryIdKey = stringPreferencesKey("pref_sentry_id")
        @JvmField val interfaceLanguageKey = stringPreferencesKey("pref_interface_language")
        @JvmField val regionKey = stringPreferencesKey("pref_region")
        @JvmField val lastSeenKey = stringPreferencesKey("pref_last_seen")
    }

    // Each flow falls back to empty preferences when reading the store fails with an IOException.
    val sessionUuidFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // Logged at debug level with the throwable attached, so the stack trace is kept.
                Timber.d("Error: ${exception.message}", exception)
                // The map step then finds no keys and yields "". catch runs only after the
                // upstream flow has failed, so this is the last value that collection gets, and
                // later edits are not seen until it is collected again.
                emit(emptyPreferences())
            } else {
                // Any exception other than an IOException reaches the collector and ends the flow
                // there.
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[sessionUuidKey].orEmpty()
            // orEmpty turns a missing key into "". A stored "" and a never-written field therefore
            // read the same.
            data
        }

    /**
     * Built the same way as sessionUuidFlow, only with deviceTypeKey.
     */
    val deviceTypeFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[deviceTypeKey].orEmpty()
            // data emits on a change to any key, so this flow may repeat the same device type when
            // another field is written.
            data
        }

    val deviceOsVersionFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[deviceOsVersionKey].orEmpty()
            data
        }

    val appVersionFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[appVersionKey].orEmpty()
            data
        }

    val sentryIdFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[sentryIdKey].orEmpty()
            data
        }

    val interfaceLanguageFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[interfaceLanguageKey].orEmpty()
            data
        }

    val regionFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[regionKey].orEmpty()
            data
        }

    val lastSeenFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val data = preferences[lastSeenKey].orEmpty()
            // No setter here writes sessionUuidKey or regionKey, so those values reach this store
            // only through other writers of the same DataStore.
            data
        }

    // The writers of the values above, which the session save stores before it is sent.
    suspend fun setAppVersion(value: String) {
        // The value is passed as given, with no blank check. setAppVersion("") stores "", which
        // appVersionFlow reads the same as an unset version.
        preferencesDataStore.editWith(SetAppVersion(value, null))
    }

    suspend fun setDeviceOsVersion(value: String) {
        // Same shape as setAppVersion, with the OS version wrapped in SetDeviceOsVersion.
        preferencesDataStore.editWith(SetDeviceOsVersion(value, null))
    }

    suspend fun setDeviceType(value: String) {
        preferencesDataStore.editWith(SetDeviceType(value, null))
    }

    suspend fun setLastSeen(value: String) {
        // lastSeen is written as a plain String with no parsing. Callers must agree on its format,
        // because readers get back exactly the text stored.
        preferencesDataStore.editWith(SetLastSeen(value, null))
    }

    suspend fun setSentryId(value: String) {
        preferencesDataStore.editWith(SetSentryId(value, null))
    }

    suspend fun setInterfaceLanguage(value: String) {
        // Written under interfaceLanguageKey, which interfaceLanguageFlow reads.
        preferencesDataStore.editWith(SetInterfaceLanguage(value, null))
    }
}
