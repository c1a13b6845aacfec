/*
 * Composes SubscriptionScreen with fixed arguments: the WelcomePremium payment state,
 * left-to-right layout, the Ultimate package, and no-op objects for all four callbacks.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.runtime.Composable

import subscription.ui.SubscriptionScreen

import tv.accedo.elevate.domain.model.subscription.PackageType

object SubscriptionScreenContent {
    @Composable
    operator fun invoke() {
        SubscriptionScreen(
            true,
            PaymentState.WelcomePremium,
            false,
            androidx.compose.ui.unit.LayoutDirection.Ltr,
            EmptyActionLambdaB,
            EmptyActionLambdaC,
            EmptyActionLambdaD,
            EmptyActionLambdaE,
            PackageType.Ultimate,
        )
    }
}
