package formatting

import app.resources.StringResourceProvider
import tv.accedo.elevate.domain.model.Episode

/**
 * Builds the subtitle of an episode, such as "Season 1 Episode 2", with the labels of the CMS
 * dictionary.
 */
class SubtitleFormatter(private val stringResourceProvider: StringResourceProvider) {
    fun format(episode: Episode): String =
        "${label("season")} ${episode.seasonNumber} ${label("episode")} ${episode.episodeNumber}"

    // A key the dictionary lacks stands for itself, as with the other dictionary texts.
    private fun label(key: String): String = stringResourceProvider.getString(key) ?: key
}
