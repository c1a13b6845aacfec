/*
 * Holds the state for a category screen and loads its items page by page. Each page's items are
 * appended to one list in the state. Shows are read from the show use case and every other
 * category type from the movie use case. The user's subscription type is copied into the same
 * state as it changes. Creation requests page 0, and later pages come in as LoadPage events.
 */
package app.viewall

import androidx.lifecycle.viewModelScope
import mvi.MviViewModel
import app.datastore.write.UserPreferencesDataSource
import app.usecase.impl.MovieContentUseCaseImpl
import app.usecase.impl.ShowContentUseCaseImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("categoryTitle") categoryTitle: String,
    @Assisted("categoryId") private val categoryId: String,
    @Assisted private val categoryType: Category.Type,
    private val categoryRepository: MovieContentUseCaseImpl,
    private val showRepository: ShowContentUseCaseImpl,
    userPreferences: UserPreferencesDataSource,
) : MviViewModel<CategoryState, CategoryEvent, Unit>() {

    /**
     * Because this is a function, uiState is read only when it is called, after the property below
     * has been initialised.
     */
    override fun getState(): StateFlow<CategoryState> = uiState
    /**
     * Starts with isLoading set to true, so the screen shows loading before the first response
     * arrives.
     */
    private val uiState = MutableStateFlow(
        value = CategoryState(
            title = categoryTitle,
            isLoading = true,
        )
    )

    init {
        viewModelScope.launch {
            // Requests the first page, index 0, as soon as the view model is created.
            fetchItems(pageNumber = 0)
        }
        // Runs for the whole life of viewModelScope, so each new subscription value replaces
        // packageType in the state.
        userPreferences.subscriptionTypeFlow.map { packageType ->
            uiState.update { currentState ->
                currentState.copy(packageType = packageType)
            }
        }.launchIn(
            scope = viewModelScope,
        )
    }

    override fun processEvent(event: CategoryEvent) {
        when (event) {
            is CategoryEvent.LoadPage -> fetchItems(event.pageNumber)
        }
    }

    /**
     * Marks the state as loading, then collects the use case's flow in viewModelScope. Every
     * emitted result updates the state. Each call starts its own coroutine, so the caller must
     * avoid overlapping requests, as the screens do with isLoading.
     */
    fun fetchItems(pageNumber: Int) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            // Only SHOW uses the show source; any other Category.Type is fetched as movies.
            val flow = if (categoryType == Category.Type.SHOW) {
                showRepository.getShowsByCategory(categoryId, pageNumber)
            } else {
                categoryRepository.getMoviesByCategory(categoryId, pageNumber)
            }
            flow.collect { response ->
                response.fold(
                    onSuccess = { result ->
                        // New page is appended to the items already loaded
                        uiState.update {
                            // If page 0 returns 20 items with hasMore set, the state ends with 20
                            // items, page 1 and hasNext true.
                            it.copy(
                                items = it.items + result.items,
                                isLoading = false,
                                isEmpty = result.items.isEmpty(),
                                page = pageNumber + 1,
                                hasNext = result.hasMore,
                            )
                        }
                    },
                    onFailure = {
                        uiState.update {
                            // On failure, items, page and hasNext stay as they were, so another
                            // LoadPage asks for the same page again.
                            it.copy(isLoading = false, isEmpty = true)
                        }
                    },
                )
            }
        }
    }

    @AssistedFactory
    interface CategoryViewModelFactory {
        fun create(
            page: Page,
            @Assisted("categoryTitle") categoryTitle: String,
            @Assisted("categoryId") categoryId: String,
            categoryType: Category.Type,
        ): CategoryViewModel
    }
}
