package subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AppButton
import localization.localizedString
import app.theme.LocalAppColors
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * Payment result screen as a composable lambda. A null state is handled as a failed payment with
 * no texts.
 */
internal class SubscriptionScreenContent(
    private val changedSuccessState: PaymentState?,
    private val callback: () -> Unit,
    changedFlags: Int,
    private val layoutDirection: LayoutDirection,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // A null state counts as not successful. It gets the error banner and back header, and no
        // primary button.
        val selectEnabled = changedSuccessState?.isSuccess == true

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                // The banner takes 24% of the column height. ContentScale.None draws the drawable
                // unscaled inside that box.
                Image(
                    painter = painterResource(
                        if (selectEnabled) tv.app1001.android.R.drawable.subscribe_banner
                        else tv.app1001.android.R.drawable.error_subscribe_banner
                    ),
                    contentDescription = "header",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.24f),
                    contentScale = ContentScale.None,
                )
                // The back header overlays the banner only when the payment did not succeed. It
                // calls the same callback as the cancel button.
                if (!selectEnabled) {
                    BackHeader(
                        onBack = { callback() },
                        layoutDirection = layoutDirection,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .background(Color.Blue),
                    )
                }
            }

            // On failure, 24dp is added on top of the 16dp padding, giving 40dp at the top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
                    .padding(top = if (selectEnabled) 0.dp else 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A missing state or title yields an empty Text rather than no Text, so the
                // spacers keep their layout.
                Text(
                    text = changedSuccessState?.titleRes?.let { localizedString(it) } ?: "",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Without an iconRes the success icon is shown, even for a failed or null state.
                Image(
                    painter = painterResource(
                        changedSuccessState?.iconRes ?: tv.app1001.android.R.drawable.subscription_success_icon
                    ),
                    contentDescription = "image description",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.FillWidth,
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = changedSuccessState?.messageRes?.let { localizedString(it) } ?: "",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
            ) {
                // The primary action appears only on success. Its label falls back to an empty
                // string.
                if (selectEnabled) {
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = changedSuccessState?.primaryButtonRes?.let { localizedString(it) } ?: "",
                        onClick = { onPrimaryClick() },
                    )
                }
                // Retry option is only offered for these payment result codes
                if (changedSuccessState != null && !changedSuccessState.isSuccess &&
                    changedSuccessState.errorCode in listOf(-1, 2, 3, 6, 12, 66)
                ) {
                    // This is reached only for a non-null failed state with a listed errorCode.
                    // Other failures get no second button.
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = changedSuccessState.secondaryButtonRes?.let { localizedString(it) } ?: "",
                        onClick = { onSecondaryClick() },
                    )
                }
                // Cancel depends only on isCancellable, so it can appear on both success and
                // failure.
                if (changedSuccessState?.isCancellable == true) {
                    TextButton(onClick = { callback() }) {
                        Text(text = localizedString(tv.app1001.android.R.string.cancel))
                    }
                }
            }
        }
    }
}
