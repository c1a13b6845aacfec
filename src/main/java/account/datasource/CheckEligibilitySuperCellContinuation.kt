/*
 * Asks the account service for the SuperCell state of an msisdn, passing the current access token,
 * and wraps the reply or any thrown error in a Result.
 */
package account.datasource

import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

internal class CheckEligibilitySuperCellContinuation(
    private val msisdn: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<SuperCellStateResponse> {
        return try {
            // A failed fetch or null token is sent as an empty string instead of stopping the
            // call.
            val accessToken = dataSource.fetchTokenResult().getOrNull()?.token ?: ""
            Result.success(dataSource.accountService.getSuperCellState(accessToken, msisdn))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
