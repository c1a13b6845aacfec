package app.usecase

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Use case implemented by LoginUserImpl.
 */
interface LoginUser {
    suspend fun loginUser(phoneNumber: String, countryCode: String): Result<SendSMSResponse>
}
