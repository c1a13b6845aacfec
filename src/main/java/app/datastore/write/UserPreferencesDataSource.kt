/*
 * Exposes app settings stored in a Preferences DataStore as flows, blocking getters and suspending
 * setters. Each flow reads dataStore.data, replaces an IOException with empty Preferences so that
 * defaults apply, rethrows any other error, and maps one key to a typed value. The getters take
 * the first value of a flow. Writes go through edit or editWith, and clear wipes every key except
 * the locale.
 */
package app.datastore.write

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.AppSettingsSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.IOException
import tv.accedo.elevate.domain.model.subscription.PackageType
import timber.log.Timber

/**
 * dataStore is internal and a JvmField, so other code in the module can read or edit it directly,
 * bypassing these methods.
 */
class UserPreferencesDataSource(@JvmField internal val dataStore: DataStore<Preferences>) :
    AppSettingsSource {

    companion object {
        /**
         * These string names are the persisted keys, so renaming one orphans values already saved
         * under the old name.
         */
        @JvmField val LOCALE_KEY = stringPreferencesKey("pref_locale")
        @JvmField val DOWNLOAD_ONLY_WIFI_KEY = booleanPreferencesKey("pref_download_only_wifi")
        @JvmField val MUID_KEY = stringPreferencesKey("dev_muid")
        @JvmField val SUBSCRIPTION_TYPE_KEY = stringPreferencesKey("SUBSCRIPTION_TYPE")
        @JvmField val CAST_DIALOG_DISABLED_KEY = booleanPreferencesKey("is_cast_dialog_disabled")
    }

    val localeCodeFlow: Flow<String> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                // Emitting empty Preferences lets the map below return its default instead of
                // ending the flow with an error, so a read failure looks like unset settings.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { it[LOCALE_KEY] ?: "" }

    val downloadOnlyWifiFlow: Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { it[DOWNLOAD_ONLY_WIFI_KEY] ?: true }

    val muidFlow: Flow<String> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { it[MUID_KEY] ?: "" }

    val subscriptionTypeFlow: Flow<PackageType> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map {
            // An unset key gives "", which fails JSON decoding and so reads back as Free.
            val subscription = it[SUBSCRIPTION_TYPE_KEY] ?: ""
            try {
                // Stored as JSON; a missing or unreadable value falls back to Free
                Json.decodeFromString<PackageType>(subscription)
            } catch (e: Exception) {
                // Any decoding exception is caught here, not only a missing value, so corrupt
                // stored JSON also yields Free.
                PackageType.Free
            }
        }

    val castDialogDisabledFlow: Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Timber.d("Error: ${exception.message}", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { it[CAST_DIALOG_DISABLED_KEY] ?: false }

    suspend fun clear() {
        // The locale is read before the edit so that it can be written back after the clear. If it
        // was unset, "" is stored, which still reads back as "".
        val localeCode = localeCodeFlow.first()
        dataStore.edit {
            it.clear()
            it[LOCALE_KEY] = localeCode
        }
    }

    override fun getLocaleCode(): String {
        // runBlocking holds the calling thread until DataStore delivers its first value.
        return runBlocking { localeCodeFlow.first() }
    }

    override fun getMuid(): String {
        return runBlocking { muidFlow.first() }
    }

    /**
     * This overwrites any earlier MUID, and muidFlow emits the new value.
     */
    override suspend fun setMuid(muid: String) {
        dataStore.edit {
            it[MUID_KEY] = muid
        }
    }

    /** Stores the locale code that localeCodeFlow reads back. */
    suspend fun setLocaleCode(localeCode: String) {
        dataStore.editWith(SetLocaleCode(localeCode, null))
    }

    /** Stores the cast dialog flag that castDialogDisabledFlow reads back. */
    suspend fun setIsCastDialogStatus(value: Boolean) {
        dataStore.editWith(SetIsCastDialogStatus(value, null))
    }

    /** Stores the subscription type that subscriptionTypeFlow reads back. */
    suspend fun setSubscriptionStatus(type: PackageType) {
        dataStore.edit(SetSubscriptionTypeCoroutine(type))
    }
}
