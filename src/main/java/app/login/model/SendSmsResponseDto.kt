/*
 * Every field of the send-code reply is nullable and defaults to null, and attempts defaults to
 * empty, so a reply that leaves out any key still decodes.
 */
package app.login.model

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.login.Lookup

/** The gateway's answer to a send-code request, as SendSmsResponseMapper reads it. */
@Serializable
data class SendSmsResponseDto(
    val sessionId: String? = null,
    val status: String? = null,
    val code: Int? = null,
    val token: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val verified: Boolean? = null,
    val lookup: Lookup? = null,
    val otp: String? = null,
    val reference: String? = null,
    val attempts: List<SendCodeAttemptDto> = emptyList(),
    val firstName: String? = null,
    val lastName: String? = null,
    val nickname: String? = null,
)

/**
 * One entry of attempts. The JSON key attempt_sid fills attemptSID, and each field becomes an
 * empty string when its key is absent.
 */
@Serializable
data class SendCodeAttemptDto(
    @kotlinx.serialization.SerialName("attempt_sid")
    val attemptSID: String = "",
    val channel: String = "",
    val time: String = "",
)
