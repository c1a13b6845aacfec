/*
 * Builds the manage-subscription screen: a scaffold with a titled top bar and a back button, whose
 * body passes the view model's state and a click handler to the subscription content. The view
 * model comes from Hilt, its state is collected as Compose State, and its one-shot events are
 * collected in a launched effect that can navigate to the plan screen. Item clicks are routed by
 * kind to either the plan screen or the subscription flow. The file also defines a premium logo, a
 * clickable row, a restore section and the gradient behind the logo.
 */
package manage.subscription.ui

import analytics.Analytics2 as AnalyticsTracker
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.AppScaffold
import app.ui.components.PrimaryButton
import app.ui.components.TopBar
import app.theme.AppTheme
import app.theme.Palette as ColorPalette
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel
import tv.accedo.elevate.feature.subscription.screens.subscription.VoucherRedeemTracker as RedeemVoucherTracker

@Composable
fun ManageStoreSubscriptionScreen(
    onBackClick: () -> Unit,
    startSubscriptionFlow: () -> Unit,
    toSubscriptionPlan: () -> Unit,
) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so recomposition
    // reuses the same instance.
    val viewModel = hiltViewModel<ManageSubscriptionViewModel>()
    // The State object itself, not its value, is passed down, so the read happens inside the
    // content.
    val uiState = viewModel.uiState.collectAsState()

    // Keyed on the event flow, collection starts once and restarts only if a different flow
    // instance appears. It is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = viewModel.uiEvents) {
        viewModel.uiEvents.collect(ManageStoreEventCollector(toSubscriptionPlan))
    }

    // Any ActiveSubscription opens the plan screen, the voucher and plan singletons start the
    // subscription flow, and any other item does nothing.
    val onItemClick: (PremiumItem) -> Unit = {
        when (it) {
            is ActiveSubscription -> toSubscriptionPlan()
            RedeemVoucherItem.INSTANCE -> {
                // Only the voucher path sends an analytics event; the plan item starts the same
                // flow without one.
                AnalyticsTracker.get().track(RedeemVoucherTracker)
                startSubscriptionFlow()
            }
            SubscriptionPlanItem.INSTANCE -> startSubscriptionFlow()
            else -> {}
        }
    }

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = tv.app1001.android.R.string.mySubscriptions),
                navigationIcon = BackButtonContent(onBackClick = onBackClick),
            )
        },
    ) {
        Surface {
            ManageSubscriptionContent(
                uiState = uiState,
                onClick = onItemClick,
                viewModel = viewModel,
            )
        }
    }
}

@Composable
fun PremiumLogo() {
    // Padding comes before the background, so the gradient card is inset 16dp from each edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                brush = glowGradient(startColor = AppTheme.colors.cardBackground),
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The 75dp image plus 45dp padding above and below makes the card 165dp tall.
        Image(
            painter = painterResource(tv.app1001.android.R.drawable.premium_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(45.dp)
                .height(75.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
fun SubscriptionRow(
    @DrawableRes iconRes: Int,
    title: String,
    onClick: () -> Unit,
) {
    // clickable precedes padding, so the 10dp vertical padding is part of the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 2, 8 and 2 split the width into sixths: the icon and the arrow get one sixth
        // each and the title two thirds. On 360dp that is 60, 240 and 60dp.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .height(20.dp)
                .weight(2f),
        )
        Text(
            text = title,
            modifier = Modifier.weight(8f),
            color = AppTheme.colors.textPrimary,
        )
        Icon(
            painter = painterResource(
                if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
                    tv.app1001.android.R.drawable.arrow_right
                } else {
                    tv.app1001.android.R.drawable.arrow_left
                },
            ),
            contentDescription = null,
            modifier = Modifier.weight(2f),
            tint = ColorPalette.IconTint,
        )
    }
}

@Composable
fun RestoreSubscriptionSection(
    onClick: () -> Unit,
) {
    // The divider, warning text and restore button are stacked 18dp apart, each spanning the
    // padded width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.LightGray,
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(tv.app1001.android.R.string.restoreSubscriptionWarning),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h3.copy(lineHeight = 24.sp),
        )
        // onClick is passed straight through, so the caller decides what restoring does.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(tv.app1001.android.R.string.restoreSubscription),
            onClick = onClick,
        )
    }
}

// Gradient used behind the premium logo; the end color and ratio default to a dark green fade.
fun glowGradient(
    startColor: Color,
    endColor: Color = Color(0xFF000C05),
    ratio: Float = 0.3f,
): GradientShader {
    // Color.value is Compose's packed ULong color, and toLong keeps the same bits as a signed
    // Long.
    return GradientShader(
        startColor.value.toLong(),
        endColor.value.toLong(),
        ratio,
    )
}
