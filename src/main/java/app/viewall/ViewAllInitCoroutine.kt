/*
 * Starts a ViewAllViewModel's first load based on its viewAllType. Continue-watching and
 * recommendations run their fetches in viewModelScope. Every other type loads assets from offset
 * 0.
 */
package app.viewall

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewAllInitCoroutine(private val viewModel: ViewAllViewModel) {
    fun run() {
        when (viewModel.viewAllType) {
            "CONTINUE_WATCHING" -> {
                viewModel.viewModelScope.launch { viewModel.fetchLocalWatchedContents() }
            }

            "RECOMMENDATIONS" -> {
                viewModel.viewModelScope.launch { viewModel.fetchRecommendationsAssets() }
            }

            else -> {
                viewModel.loadMoreAssets(0)
            }
        }
    }
}
