package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import localization.localizedString
import subscription.ui.SubscriptionViewState
import app.theme.AppTheme
import tv.app1001.android.R

/**
 * Header row of the subscription list. It shows a banner, the content card, the plan header title
 * and the global feature items.
 */
internal class SubscriptionHeaderItem(
    private val onRetry: () -> Unit,
    private val state: SubscriptionViewState,

) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Box stacks its children, so the column is drawn over the banner and starts at its top.
        Box(contentAlignment = Alignment.TopCenter) {
            Image(
                painter = painterResource(id = R.drawable.subscribe_banner),
                contentDescription = "header",
                modifier = Modifier.fillMaxWidth().aspectRatio(2f),
                contentScale = ContentScale.Crop
            )
            Column {
                ContentCard(
                    onRetry = onRetry,
                    state = state
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    text = localizedString(state.subscriptionOptions?.header?.title ?: ""),
                    color = AppTheme.themeColors.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // A null options, feature group or item list shows no feature rows.
                state.subscriptionOptions?.globalFeatures?.items?.forEach {
                    ItemsSection(it)
                }
            }
        }
    }
}
