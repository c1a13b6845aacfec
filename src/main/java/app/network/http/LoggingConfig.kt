/*
 * Sends all Ktor request and response logging, including headers and bodies, through Timber.
 */
package app.network.http

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

internal object LoggingConfig {
    val instance: (Logging.Config.() -> Unit) = {
        logger = TimberLogger()
        level = LogLevel.ALL
    }
}
