/*
 * Renders the subscription plan screen. planScreen collects the view model's UI state, gives both
 * system bars the theme background, and shows a top bar whose navigation icon is a back button
 * built from BackButtonContent. In the padded body it reports the current payment method through
 * PaymentMethodTracker, then picks a details layout by that method. With no subscription or an
 * unlisted method it falls back to EmptyContent. planItem is a reusable row of title, optional
 * icon, description and optional badge; EmptyAction supplies its default no-op click.
 */
package app.subscription2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.premium.EmptyContent
import app.ui.components.TopBar as PremiumTopBar
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel
import app.theme.LocalAppColors
import app.theme.SystemBarColors
import analytics.Analytics2

/**
 * One shared no-op instance serves as planItem's default onClick, so every call that omits onClick
 * gets the same object rather than a new lambda.
 */
private class EmptyAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val Instance = EmptyAction()
    }
}

@Composable
fun planItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    selected: Boolean = false,
    onClick: () -> Unit = EmptyAction.Instance,
    badge: String = "",
    iconRes: Int? = null,
) = Column(
    modifier = modifier
) {
    val colors = LocalAppColors.current
    Text(
        text = title,
        style = TextStyle(
            color = colors.secondaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        ),
    )

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is drawn only when iconRes is non-null. Color.Unspecified leaves the
            // drawable's own colours untinted.
            iconRes?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = Color.Unspecified,
                )
            }

            Text(
                text = description,
                style = TextStyle(
                    color = Color(0xff666775),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }

        // The badge is the only part that planItem makes clickable. It responds only while selected, so
        // onClick never fires for unselected items or items with an empty badge.
        if (badge.isNotEmpty()) {
            // Padding is applied after clickable, so the padded area around the badge text is part
            // of the touch target.
            Text(
                text = badge,
                modifier = Modifier
                    .clickable(enabled = selected, onClick = onClick)
                    .padding(10.dp),
                style = if (selected) {
                    TextStyle(
                        color = colors.primaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                } else {
                    TextStyle(
                        color = colors.secondaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                },
            )
        } else {
            // With no badge, this weighted spacer takes the row's leftover width in place of the
            // badge.
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
fun planScreen(
    viewModel: SubscriptionPlanViewModel,
    onBackClick: () -> Unit,
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()

    val colors = LocalAppColors.current

    // Status and navigation bars both take the screen background colour, so they match the content
    // behind them.
    SystemBarColors(
        statusBarColor = colors.background,
        navigationBarColor = colors.background,
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PremiumTopBar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.subscriptionPlan),
                navigationIcon = { BackButtonContent(onBackClick).content() }
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 10.dp)
        ) {
            // paymentMethod is null whenever subscription is null. Every branch below that matches
            // a concrete method therefore also has a non-null subscription, so its !! holds. With
            // no subscription, no branch matches and EmptyContent is shown.
            val paymentMethod = uiState.subscription?.paymentMethod

            val analytics = Analytics2.get()
            // remember keyed on paymentMethod keeps one tracker instance across recompositions. It
            // builds a new tracker only when the payment method changes.
            analytics.track(remember(paymentMethod) { PaymentMethodTracker(paymentMethod) })

            // Both store-billed methods share one layout. Store and ISP layouts also take the
            // image base URL, while coupon and credit card need only the subscription.
            when {
                // Membership in the list is tested by equality, so a null paymentMethod never
                // matches this branch.
                paymentMethod in listOf(
                    SubscriptionPaymentMethod.GoogleWallet,
                    SubscriptionPaymentMethod.AppStoreBilling,
                ) -> renderSubscriptionDetails(uiState.subscription!!, uiState.baseImageUrl)

                paymentMethod == SubscriptionPaymentMethod.Coupon ->
                    showSubscription(uiState.subscription!!)

                paymentMethod == SubscriptionPaymentMethod.CreditCard ->
                    SubscriptionDetails(uiState.subscription!!)

                paymentMethod == SubscriptionPaymentMethod.ISP ->
                    showSubscription(uiState.subscription!!, uiState.baseImageUrl)

                else -> EmptyContent()
            }
        }
    }
}
