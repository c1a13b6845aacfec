package app.usecase.impl

import accountrepository.AppPrefsRepositoryImpl
import accountrepository.LocalAssetRepository
import app.usecase.GetAssetsFromContainer
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

class GetAssetsFromContainerImpl(
    val containerRepository: LocalAssetRepository,
    val contentRepository: ContentRepository,
    appPrefs: AppPrefsRepositoryImpl,
) : GetAssetsFromContainer {
    /**
     * Built once per instance. Loaders read it with first() to get the current locale.
     */
    val localeFlow = LocaleCodeFlow(appPrefs.preferences)

    // Looks up the show of one episode per show and sets its show title,
    // falling back to the episode's own title when the lookup fails.
    suspend fun enrichShowTitles(assets: List<Asset>): Set<Asset> {
        // distinctBy keeps the first episode of each showId, so getShow runs once per show and
        // later episodes stay untouched.
        val episodes = assets.filterIsInstance<Episode>()
            .distinctBy { it.showId }
            .map { episode ->
                contentRepository.fetchTvShowDetails(episode.showId).onSuccess { show ->
                    episode.showTitle = show.title
                }.onFailure {
                    episode.showTitle = episode.title
                }
                // Returned after success or failure alike, so each show keeps exactly one entry.
                episode
            }
        // The set keeps the order in which each show first appeared.
        return episodes.toSet()
    }
}
