/*
 * Returns the current ApiClient session key on each call, for continue-watching requests.
 */
package account.datasource

import app.logging.ApiClient

class ContinueWatchingSessionRef(private val apiClient: ApiClient) : () -> String {
    override fun invoke(): String = apiClient.getSessionKey()
}
