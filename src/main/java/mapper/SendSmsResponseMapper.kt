/*
 * Copies a send-SMS DTO field by field into the domain SendSMSResponse through one static
 * function, so callers need no instance. The DTO's attempt list is converted to domain attempts,
 * and nullable name fields are turned into empty strings.
 */
package mapper

import app.login.model.SendSmsResponseDto
import javax.inject.Inject
import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendCodeAttempt
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class SendSmsResponseMapper @Inject constructor() {

    companion object {
        @JvmStatic
        fun toSendSmsResponse(
            response: SendSmsResponseDto
        ) : SendSMSResponse {

            // lookup is always a non-null Lookup, whose carrier is null when the DTO has no
            // lookup. Attempts are mapped one-to-one in their original order. Only the three name
            // fields get a default; the others pass through unchanged.
            return SendSMSResponse(
                sessionId = response.sessionId,
                status = response.status,
                code = response.code,
                token = response.token,
                phone = response.phone,
                email = response.email,
                verified = response.verified,
                lookup = Lookup(carrier = response.lookup?.carrier),
                otp = response.otp,
                reference = response.reference,
                attempts = response.attempts.map { attempt ->
                    SendCodeAttempt(
                        attemptSID = attempt.attemptSID,
                        channel = attempt.channel,
                        time = attempt.time
                    )
                },
                firstName = response.firstName ?: "",
                lastName = response.lastName ?: "",
                nickname = response.nickname ?: ""
            )

        }
    }

}
