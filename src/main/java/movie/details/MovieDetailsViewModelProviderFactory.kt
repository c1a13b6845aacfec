/*
 * Adapts MovieDetailsViewModelFactory to ViewModelProvider by binding a page, content id and
 * auto-play flag set at construction; create ignores modelClass and casts.
 */
package movie.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MovieDetailsViewModelProviderFactory(
    private val creator: MovieDetailsViewModelFactory,
    private val page: Page,
    private val contentId: String,
    private val autoPlay: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator.create(page, contentId, autoPlay) as T
}
