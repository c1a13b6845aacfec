/*
 * Renders the program details screen for one channel across today's local calendar day. Each
 * composition reads the channel id from the back-stack arguments and turns the current date into a
 * window from local midnight to the next midnight, in epoch milliseconds. It passes these with the
 * page and a null program id to pageViewModel. The result goes to programDetailsScreen with the
 * click callbacks, the free flag and the latest package type, and then trackEvent is called.
 */
package app.programdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import programdetail.programDetailsScreen
import sort.pageViewModel
import app.tracking.trackEvent
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType
import java.time.LocalDateTime
import java.time.ZoneId

class ProgramDetailsScreen(
    private val packageTypeState: StateFlow<PackageType?>,
    private val page: Page,
    private val onBackClick: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
    private val onSubscribeClick: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val onProviderClick: (ContentProviderMetadata) -> Unit,
    private val isFree: Boolean,
    private val onUpgradeClick: () -> Unit
) {

    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // This is read again on every composition, so a recomposition after midnight requests the
        // next day; on a daylight-saving change day the window is 23 or 25 hours long.
        val currentTime: LocalDateTime = LocalDateTime.now()
        // Collecting the flow as state makes each new package type recompose this screen with the
        // updated value.
        val packageType by packageTypeState.collectAsState()
        // A missing bundle or a missing key gives an empty channel id, never null.
        val channelId =
            navBackStackEntry.arguments?.getString("channelId") ?: ""
        // Today's local date is taken at midnight in the device's time zone, so the window runs
        // from local 00:00 of that date.
        val startTime =
            currentTime.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The end is the next local midnight, one calendar day later.
        val endTime = currentTime.toLocalDate().plusDays(1)
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        programDetailsScreen(
            pageViewModel(
                page = page,
                channelId = channelId,
                programId = null,
                startTime = startTime,
                endTime = endTime
            ),
            onBackClick = onBackClick,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
            onSubscribeClick = onSubscribeClick,
            onPlayClick = onPlayClick,
            onProviderClick = onProviderClick,
            isFree = isFree,
            packageType = packageType,
            onUpgradeClick = onUpgradeClick
        )
        trackEvent("Program Details", "details")
    }

}
