package usecase

import repository.AccountRepository
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.device.DeviceInfo

/**
 * Registers this device's push token with the backend once the signed-in user's Firebase token
 * is refreshed. Every fetch of that token (the registration's own included) reports its state
 * again, so it registers once until a failed refresh (no signed-in user) lets the next success
 * register anew.
 */
class RegisterPushTokenUseCase(
    private val accountRepository: AccountRepository,
    private val deviceInfo: DeviceInfo,
) {
    private var registered = false

    suspend operator fun invoke(state: FirebaseTokenState) {
        if (state == FirebaseTokenState.TokenError) {
            registered = false
        } else if (!registered) {
            registered = true
            accountRepository.postNotificationToken(deviceInfo)
        }
    }
}
