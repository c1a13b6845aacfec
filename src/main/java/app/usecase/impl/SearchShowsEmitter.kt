/*
 * Emits once, into the calling flow's collector, the TV show search Result that
 * SearchShowsUseCaseImpl's content repository returns for the stored query and language.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Show

/**
 * Emituje wynik wyszukiwania programów z repozytorium treści.
 */
class SearchShowsEmitter(
    private val useCase: SearchShowsUseCaseImpl,
    private val query: String,
    private val page: Int,
    private val language: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<ContentPage<Show>>>) {
        collector.emit(useCase.contentRepository.fetchTvShows(query, language))
    }
}
