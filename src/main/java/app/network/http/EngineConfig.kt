/*
 * Supplies the OkHttp engine setup by passing on the builder settings from TimeoutConfig.
 */
package app.network.http

import io.ktor.client.engine.okhttp.OkHttpConfig

internal object EngineConfig {
    val instance: OkHttpConfig.() -> Unit = {
        config(TimeoutConfig.instance)
    }
}
