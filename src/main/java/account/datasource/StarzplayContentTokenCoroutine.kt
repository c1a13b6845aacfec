/*
 * Fetches a content token for a user and content item. A missing auth token is sent as an empty
 * string, and a null response token returns success with an empty string.
 */
package account.datasource

import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse

internal object StarzplayContentTokenCoroutine {
    suspend operator fun invoke(source: AccountDataSourceImpl, userId: String, contentId: String): Result<String> {
        return runCatching {
            val token = source.fetchTokenResult().getOrNull()?.token.orEmpty()
            val response: StarzplayContentTokenResponse =
                with(source) { accountService.getStarzplayContentToken(userId, contentId, token) }
            response.token.orEmpty()
        }
    }
}
