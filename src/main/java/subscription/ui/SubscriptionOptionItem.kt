/*
 * Content for one lazy-list item. It draws an OptionCard for the option at index, marks the view
 * state's selectedPlan as the selected one, and sends each selection to clickCallback.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.feature.subscription.screens.subscription.OptionCard

class SubscriptionOptionItem(
    private val itemList: List<Option>,
    private val viewState: SubscriptionViewState,
    private val clickCallback: Function1<Option, Unit>,
    changed: Int,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // A null baseImageUrl is passed on as an empty string, and an index outside itemList
        // throws.
        OptionCard(
            option = itemList[index],
            selectedOptionId = viewState.selectedPlan,
            baseImageUrl = viewState.baseImageUrl ?: "",
            onSelect = { opt -> clickCallback(opt) },
        )
    }
}
