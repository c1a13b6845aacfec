/*
 * Renders the program details screen for a specific program and time window given in the
 * navigation arguments. It reads the channel id, the program id and the start and end epoch values
 * from the back-stack bundle, and substitutes empty strings or 0 for anything absent. It passes
 * them with the page to pageViewModel. The resulting model goes to programDetailsScreen with the
 * callbacks, the free flag and the latest package type, and then trackEvent is called.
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

class ProgramTimeDetailsScreen(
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
        val packageType by packageTypeState.collectAsState()
        val arguments = ProgramRoute.deepLinks
        val bundle = navBackStackEntry.arguments
        val channelId = bundle?.getString("channelId") ?: ""
        val programId = bundle?.getString("programId") ?: ""
        // The keys are start and end, the path placeholders in ProgramRoute, not the startTime and
        // endTime query names; a route built with start 100 gives 100 here, and a null bundle or a
        // thrown read gives 0.
        val startTime: Long = runCatching {
            bundle?.getLong("start") ?: 0L
        }.getOrDefault(0L)
        val endTime: Long = runCatching {
            bundle?.getLong("end") ?: 0L
        }.getOrDefault(0L)
        programDetailsScreen(
            pageViewModel(
                page = page,
                channelId = channelId,
                programId = programId,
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
