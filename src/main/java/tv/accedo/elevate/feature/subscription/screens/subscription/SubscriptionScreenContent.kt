package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.runtime.Composer

import subscription.ui.SubscriptionScreen

import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Draws SubscriptionScreen with fixed values: WelcomePremium state, Ultimate package,
 * left-to-right layout, and four no-op actions.
 */
object SubscriptionScreenContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, count: Int) {
        if ((count and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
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
                composer,
                PackageType.Ultimate.`$stable` shl 24 or 0xdb6db6,
                0
            )
        }
    }
}
