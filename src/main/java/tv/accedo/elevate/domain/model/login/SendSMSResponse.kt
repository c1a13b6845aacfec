package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

/**
 * Result of asking the backend to send a login code by SMS.
 */
@Serializable
data class SendSMSResponse(
    val sessionId: String? = null,
    val status: String? = null,
    val code: Int? = null,
    val token: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val verified: Boolean? = null,
    val lookup: Lookup = Lookup(),
    val otp: String? = null,
    val reference: String? = null,
    val attempts: List<SendCodeAttempt> = emptyList(),
    val firstName: String = "",
    val lastName: String = "",
    val nickname: String = "",
)
