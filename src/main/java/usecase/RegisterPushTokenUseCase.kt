package usecase

import repository.AccountRepository
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.device.DeviceInfo

/**
 * Registers this device's push token with the backend each time the signed-in user's Firebase
 * token is refreshed; a failed refresh registers nothing.
 */
class RegisterPushTokenUseCase(
    private val accountRepository: AccountRepository,
    private val deviceInfo: DeviceInfo,
) {
    suspend operator fun invoke(state: FirebaseTokenState) {
        if (state == FirebaseTokenState.TokenSuccess) accountRepository.postNotificationToken(deviceInfo)
    }
}
