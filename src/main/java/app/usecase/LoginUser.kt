package app.usecase

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Use case implemented by LoginUserImpl.
 */
interface LoginUser {
    suspend fun loginUser(deviceId: String, phoneNumber: String): Result<SendSMSResponse>
}
