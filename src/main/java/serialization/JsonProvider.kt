package serialization

import kotlinx.serialization.json.Json

/**
 * The app's one Json instance. CMS and catalogue payloads carry keys the models do not declare
 * (such as _meta), and the country codes are decoded from an unquoted key, so it ignores unknown
 * keys and reads lenient input.
 */
object JsonProvider {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
