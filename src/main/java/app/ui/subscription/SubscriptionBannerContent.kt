/*
 * Callable composable that holds the inputs for a full-width top bar. onClick and flags go to
 * TopBarNavigationContent, and showAlternate and contentType go to TopBarTitleContent.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TopBar as AppTopBar
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

internal class SubscriptionBannerContent(
    private val showBanner: Boolean,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val showAlternate: Boolean,
    private val contentType: PremiumContentType
) {
    @Composable
    operator fun invoke() {
        // The bar is drawn only when showBanner is false; when it is true, nothing is emitted.
        if (!showBanner) {
            Row(modifier = Modifier.fillMaxWidth()) {
                AppTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    navigationIcon = TopBarNavigationContent(onClick, flags),
                    title = TopBarTitleContent(showAlternate, contentType)
                )
            }
        }
    }
}
