package app.resources

import androidx.compose.runtime.mutableStateMapOf
import javax.inject.Inject
import javax.inject.Singleton

/** The CMS dictionary (string key to text in the current language); screens read it as state. */
internal val dictionary = mutableStateMapOf<String, String>()

/** Installs the dictionary strings that come with the CMS configuration. */
@Singleton
class StringResourceProvider @Inject constructor() {
    fun setStrings(strings: Map<String, String>) {
        dictionary.clear()
        dictionary.putAll(strings)
    }

    /** The dictionary text for a key, or null when the CMS gives none. */
    fun getString(key: String): String? = dictionary[key]
}

/** The localized text of this string resource id. */
@androidx.compose.runtime.Composable
fun Int.asString(): String = localization.localizedString(this)
