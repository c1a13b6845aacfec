package app.resources

import androidx.compose.runtime.mutableStateMapOf
import formatting.SubtitleFormatter
import tv.accedo.elevate.domain.model.Episode
import javax.inject.Inject
import javax.inject.Singleton

/** The CMS dictionary (string key to text in the current language); screens read it as state. */
internal val dictionary = mutableStateMapOf<String, String>()

/**
 * Installs the dictionary strings that come with the CMS configuration, and formats episode
 * subtitles for the cast receiver.
 */
@Singleton
class StringResourceProvider @Inject constructor() : SubtitleFormatter {
    fun setStrings(strings: Map<String, String>) {
        dictionary.clear()
        dictionary.putAll(strings)
    }

    /** The dictionary text for a key, or null when the CMS gives none. */
    fun getString(key: String): String? = dictionary[key]

    /** Season and episode number, e.g. "S1 E3". */
    override fun format(episode: Episode): String = "S${episode.seasonNumber} E${episode.episodeNumber}"
}

/** The localized text of this string resource id. */
@androidx.compose.runtime.Composable
fun Int.asString(): String = localization.localizedString(this)
