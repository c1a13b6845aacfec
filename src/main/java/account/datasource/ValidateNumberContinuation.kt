/*
 * Sends a full phone number to the account service for validation under the "svod" type and maps
 * the reply into a send-SMS response, wrapping any error in a Result.
 */
package account.datasource

import mapper.SendSmsResponseMapper
import timber.log.Timber

internal class ValidateNumberContinuation(
    private val countryCode: String,
    private val phoneNumber: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<tv.accedo.elevate.domain.model.login.SendSMSResponse> {
        return try {
            // Ensures a leading plus, then the number is joined with no separator: "44" and "7700"
            // give "+447700", and "+44" stays unchanged.
            val codeWithPrefix = if(!countryCode.startsWith("+")){
                "+${countryCode}"
            }else
                countryCode
            Result.success(
                SendSmsResponseMapper.toSendSmsResponse(
                    dataSource.accountService.validatePhone(
                        codeWithPrefix+phoneNumber,
                        "svod")
                )
            )
        } catch (e: Throwable) {
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
