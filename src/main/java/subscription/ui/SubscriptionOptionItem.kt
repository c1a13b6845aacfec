package subscription.ui

import androidx.compose.runtime.Composer
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.feature.subscription.screens.subscription.OptionCard

/**
 * Item content lambda for a lazy list. It draws the Option at index and marks it against the
 * selected plan.
 */
class SubscriptionOptionItem(
    private val itemList: List<Option>,
    private val viewState: SubscriptionViewState,
    private val clickCallback: Function1<Option, Unit>,
    changed: Int,
) : Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // index must be within itemList. A missing baseImageUrl is passed on as an empty string.
        OptionCard(
            option = itemList[index],
            selectedOptionId = viewState.selectedPlan,
            baseImageUrl = viewState.baseImageUrl ?: "",
            onSelect = { opt -> clickCallback(opt) },
        )
    }
}
