package programdetail

import androidx.compose.runtime.Composable
import app.programdetail.ProgramDetailsScreen
import app.programdetail.ProgramDetailsViewModel
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The program details screen under the names the program routes use: [onPlayClick] signs in,
 * [onSubscribeClick] subscribes, [onUpgradeClick] handles restricted content and [isFree] shows
 * the recommendations. The package is Free until the stored one is read.
 */
@Composable
fun programDetailsScreen(
    viewModel: ProgramDetailsViewModel,
    onBackClick: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onMediaClick: (Media) -> Unit,
    onSubscribeClick: () -> Unit,
    onPlayClick: () -> Unit,
    onProviderClick: (ContentProviderMetadata) -> Unit,
    isFree: Boolean,
    packageType: PackageType?,
    onUpgradeClick: () -> Unit,
) = ProgramDetailsScreen(
    viewModel = viewModel,
    onNavUp = onBackClick,
    onRecommendationItemClick = onAssetClick,
    openPlayer = onMediaClick,
    goToLoginScreen = onPlayClick,
    goToSubscribeScreen = onSubscribeClick,
    handleContentProviderClick = onProviderClick,
    isRecommendationEnabled = isFree,
    userSubscriptionType = packageType ?: PackageType.Free,
    handleRestrictedContent = onUpgradeClick,
)
