/*
 * Keeps the sign-in provider name and a full phone number in a private preferences file and reads
 * them back through synchronous getters. getLocalDataUpdateFLow lets observers react to writes: it
 * emits the current time once on collection and again on each preference change. clearUserData
 * empties the file.
 */
package tv.accedo.elevate.data.local.datasource

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.UserProfileStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo
import tv.accedo.elevate.domain.model.account.Provider

/**
 * Implementation of [UserProfileStore] using SharedPreferences.
 */
class LocalUserAuthDataSourceImpl(
    private val applicationContext: Context,
) : UserProfileStore {

    private val sharedPreferences = applicationContext.getSharedPreferences("user_auth_prefs", Context.MODE_PRIVATE)

    /**
     * The unlimited buffer stops trySend in the listener from failing when the collector lags; the
     * awaitClose block keeps the listener referenced, which matters because SharedPreferences
     * holds listeners weakly.
     */
    override fun getLocalDataUpdateFLow(): Flow<Long> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            trySend(System.currentTimeMillis())
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        send(System.currentTimeMillis())
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.buffer(Channel.UNLIMITED)

    /**
     * Only the enum name of providerId is stored; the other fields of the info object are ignored.
     */
    override suspend fun updateUser(intermediateFirebaseUserInfo: IntermediateFirebaseUserInfo) {
        sharedPreferences.edit {
            putString(KEY_PROVIDER, intermediateFirebaseUserInfo.providerId.name)
        }
    }

    override suspend fun clearUserData() {
        sharedPreferences.edit(false) {
            clear()
        }
    }

    /**
     * An unset key reads as an empty string, which is passed unchanged to Provider.getProvider.
     */
    override fun provider(): Provider = Provider.getProvider(sharedPreferences.getString(KEY_PROVIDER, "").orEmpty())

    override fun phoneNumber(): String = sharedPreferences.getString(KEY_PHONE, "").orEmpty()

    override suspend fun setFullPhoneNumber(fullPhoneNumber: String) {
        sharedPreferences.edit {
            putString(KEY_PHONE, fullPhoneNumber)
        }
    }

    companion object {
        private const val KEY_PROVIDER = "auth_provider"
        private const val KEY_PHONE = "auth_phone"
    }
}
