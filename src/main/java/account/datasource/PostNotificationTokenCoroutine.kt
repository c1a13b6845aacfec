/*
 * Posts a push notification token together with the device info and the current auth token. Any
 * failure is logged at debug level and returned as a failed Result instead of thrown.
 */
package account.datasource

import timber.log.Timber
import tv.accedo.elevate.domain.model.device.DeviceInfo

internal object PostNotificationTokenCoroutine {
    suspend operator fun invoke(source: AccountDataSourceImpl, deviceInfo: DeviceInfo, notificationToken: String): Result<Unit> {
        return runCatching {
            val token = source.fetchTokenResult().getOrNull()?.token
            source.accountService.postPushNotificationToken(deviceInfo, notificationToken, token.toString())
        }.onFailure { t ->
            Timber.d("Error: ${t.message.toString()}", t)
        }
    }
}
