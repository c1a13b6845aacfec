/*
 * Returns the ApiClient session key on each call, for gateway requests.
 */
package account.datasource

import app.logging.ApiClient

class GatewaySessionRef(private val apiClient: ApiClient) : () -> String {
    override fun invoke(): String = apiClient.getSessionKey()
}
