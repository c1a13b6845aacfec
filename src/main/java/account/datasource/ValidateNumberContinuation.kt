package account.datasource

import timber.log.Timber

internal class ValidateNumberContinuation(
    private val countryCode: String,
    private val phoneNumber: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<app.subscription.model.SendSmsResponse> {
        return try {
            // Adds "+" only when it is absent, so "92" and "+92" both become "+92". The phone
            // number is then appended as is.
            val codeWithPrefix = if(!countryCode.startsWith("+")){
                "+${countryCode}"
            }else
                countryCode
            // If the token fetch fails, an empty token is sent rather than aborting.
            val accessToken = dataSource.fetchTokenResult().getOrNull()?.token ?: ""
            Result.success(
                dataSource.sendSmsResponseMapper.toSendSmsResponse(
                    dataSource.accountService.validateNumber(
                        codeWithPrefix+phoneNumber,
                        accessToken)
                )
            )
        } catch (e: Throwable) {
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
