/*
 * Holds preview composables that render parts of the subscription UI with fixed sample data. Each
 * nested object has an invoke operator, so it can be called like a composable function. The screen
 * preview builds a header, three feature items and sample plans into SubscriptionOptions. It wraps
 * them in a SubscriptionViewState and passes that to OptionsList with do-nothing navigation
 * callbacks. The card and popup previews each render a single element.
 */
package subscription.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.cms.GlobalFeature
import tv.accedo.elevate.domain.model.cms.Header
import tv.accedo.elevate.domain.model.cms.InfoPopup
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.domain.model.cms.Plans
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.feature.subscription.screens.subscription.ItemsSection
import tv.accedo.elevate.feature.subscription.screens.subscription.OptionCard
import tv.accedo.elevate.feature.subscription.screens.subscription.OptionsList
import tv.accedo.elevate.feature.subscription.screens.subscription.createSampleOptions

internal object SubscriptionPreviews {
    /**
     * Lazy-list item slot whose only content is the spacer item, which adds 16 dp of bottom
     * padding.
     */
    val previewContent: @Composable LazyItemScope.() -> Unit =
        {
            PreviewSpacerItem()
        }
    object PreviewSpacerItem {
        @Composable
        operator fun invoke() {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }
    }
    object SubscriptionScreenPreview {
        @Composable
        operator fun invoke() {
            val header =
                Header(
                    description = "description",
                    subtitle = "subtitle",
                    title = "title",
                )
            val globalFeatures =
                GlobalFeature(
                    itemsList =
                        listOf(
                            Items(text = "Get Early Access, Be the First to watch", infoPopup = null),
                            Items(text = "Get Early Access, Be the First to watch", infoPopup = null),
                            Items(text = "Get Early Access, Be the First to watch", infoPopup = null),
                        ),
                )
            val plans =
                Plans(
                    optionsList = createSampleOptions(),
                    title = "title",
                )
            val subscriptionOptions =
                SubscriptionOptions(
                    heading = header,
                    plans = plans,
                    globalFeatures = globalFeatures,
                )
            // Only subscriptionOptions is set in this state; every other field keeps its default,
            // for example isLoading false and selectedPlan null.
            OptionsList(
                navigateToWatchSubscriptionHelp = EmptyAction,
                uiState = SubscriptionViewState(subscriptionOptions = subscriptionOptions),
                onClick = EmptyCallback,
                navigateToWatchSubscribeSuccess = EmptyAction,
                clickedOnOption = OptionClickHandler,
            )
        }
    }
    object PlanOptionPreview {
        @Composable
        operator fun invoke() {
            // first() throws if createSampleOptions returns an empty list.
            val option = createSampleOptions().first()
            // The same option is both the card's option and the selected item, and the purchased
            // plan id is empty.
            OptionCard(option = option, selectedItem = option, purchasedPlanId = "", clickedOnOption = OptionSelectHandler)
        }
    }
    object InfoPopupPreview {
        @Composable
        operator fun invoke() {
            // The item carries an InfoPopup, so its title, body and button text are part of the
            // previewed data.
            ItemsSection(
                item =
                    Items(
                        text = "Get Early Access, Be the First to watch",
                        infoPopup =
                            InfoPopup(
                                title = "osnStarzPlayRotanaContentTitle",
                                body = "osnStarzPlayRotanaContentBody",
                                button = "osnStarzPlayRotanaContentButton",
                            ),
                    ),
            )
        }
    }
}
