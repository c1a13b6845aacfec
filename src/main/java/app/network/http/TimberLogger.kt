/*
 * Adapts Ktor's logger interface to Timber, so every HTTP log line is written at debug level.
 */
package app.network.http

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

internal class TimberLogger : Logger {
    override fun log(message: String) {
        Timber.d(message)
    }
}
