package formatting

import tv.accedo.elevate.domain.model.Episode

/** Builds the subtitle line an episode shows under its title (on the cast receiver). */
fun interface SubtitleFormatter {
    fun format(episode: Episode): String
}
