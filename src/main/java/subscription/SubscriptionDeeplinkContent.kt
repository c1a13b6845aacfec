package subscription

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Builds the "subscription_deeplink" graph: its one destination shows nothing and, once on entry,
 * runs the subscribe action, which opens the subscription flow (popping up to this destination)
 * or goes back.
 */
class SubscriptionDeeplinkContent(
    private val onSubscribe: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("subscription_destination_deeplink") {
            LaunchedEffect(Unit) { onSubscribe() }
        }
    }
}
