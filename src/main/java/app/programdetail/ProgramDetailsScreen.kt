/*
 * Renders the program details screen in two layers. ProgramDetailsScreen collects the view model's
 * details and actions flows, sends Init on entry and whenever the subscription type changes, and
 * maps each clicked action to a navigation callback or a view model call. programDetailsContent is
 * stateless: it turns the program into the positional arguments of DetailsScreenTemplate, adding a
 * channel logo, a formatted time range and a column of recommendation rows. All loading, error and
 * retry state comes from the view model through these parameters.
 */
package app.programdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.subscription.LogoImage
import theme.ThemeSizes
import ui.grid.NoPagingRow
import util.debounced as debounceClick
import java.text.SimpleDateFormat
import java.util.Locale
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

@Composable
fun programDetailsContent(
    colorsMap: Map<String, Int>,
    visualTrailerAsset: Channel,
    program: Program,
    isLoading: Boolean,
    hasError: Boolean,
    isRecommendationEnabled: Boolean,
    recommendations: List<Container>,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    onMovieClick: (Asset) -> Unit,
    onBackPressed: () -> Unit,
    onRetry: () -> Unit,
    packageType: PackageType,
    logUserEvent: (PackageType, PremiumContentType, String) -> Unit
) {
    // The page background is the program's own clean backdrop, while the logo below uses the
    // channel's backdrop instead.
    val backgroundImage = program.images.getBestFitImage(Image.Type.BackdropClean)

    // Inside this block, bare names such as title, liveProgress, country, premiumContentType and
    // id resolve against the program.
    with(program) {
        DetailsScreenTemplate(
            onBackPressed,
            onRetry,
            null,
            null,
            hasError,
            isLoading,
            false,
            colorsMap,
            backgroundImage,
            liveProgress,
            {
                // Pins the channel logo to the bottom end of its box at a fixed 120dp height, with
                // 16dp insets on the start, end and bottom.
                LogoImage(
                    (visualTrailerAsset.images).getBestFitImage(Image.Type.BackdropClean),
                    null,
                    Modifier
                        .height(120.dp)
                        .align(Alignment.BottomEnd)
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            },
            title,
            SimpleDateFormat("H:mm", Locale.ROOT).run {
                // With the 24-hour "H:mm" pattern and no leading zero on the hour, a show from
                // 9:05 to 10:30 reads "9:05 - 10:30"; Locale.ROOT keeps the digits independent of
                // the device language.
                format(startTime) + " - " + format(endTime)
            },
            actions,
            onActionClick,
            program.description,
            genre(),
            year(),
            country,
            rating(),
            medias(),
            {
                // Extra padding is added only when the screen is wider than LARGE_SCREEN_WIDTH dp;
                // narrower screens get full width with no padding.
                val modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (LocalConfiguration.current.screenWidthDp > LARGE_SCREEN_WIDTH) {
                            Modifier.largeScreenPadding(largeScreenPaddingValues())
                        } else {
                            Modifier
                        }
                    )
                // When recommendations are disabled, this slot composes nothing, even if the page
                // holds containers.
                if (isRecommendationEnabled) {
                    Column(modifier) {
                        // Each container becomes its own row, with a height looked up from the
                        // container template's item type, so the column order follows the
                        // container list.
                        recommendations.forEach { recommendation ->
                            val itemType = recommendation.template.itemType
                            ThemeSizes.itemWidth(itemType)
                            val itemHeight = ThemeSizes.itemHeight(itemType)
                            val children = recommendation.items
                            // Clicks on row items go straight to onMovieClick, and the user's
                            // package type is passed so the row can reflect subscription state.
                            NoPagingRow(
                                isLoading,
                                children,
                                ProgramDetailsComposables.contentLambda,
                                3,
                                itemHeight,
                                onMovieClick,
                                userSubscriptionType = packageType
                            )
                        }
                    }
                }
            },
            premiumContentType,
            logUserEvent,
            packageType,
            id
        )
    }
}

@Composable
fun ProgramDetailsScreen(
    viewModel: ProgramDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    handleContentProviderClick: (ContentProviderMetadata) -> Unit,
    isRecommendationEnabled: Boolean,
    userSubscriptionType: PackageType,
    handleRestrictedContent: () -> Unit
) {
    // This scope lives as long as the composition and backs the debounced click handler below.
    val coroutineScope = rememberCoroutineScope()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen keeps the last state while in the background.
    val channelDetailsState by viewModel.detailsFlow.collectAsStateWithLifecycle()

    val onEvent = viewModel::processEvent

    val actionsState by viewModel.actionsFlow.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // Keyed on the subscription type, so loading starts on first composition and starts over
    // whenever the user's package changes.
    LaunchedEffect(userSubscriptionType) {
        onEvent(ProgramDetailEvent.Init)
    }

    programDetailsContent(
        colorsMap = channelDetailsState.page.colorsMap,
        visualTrailerAsset = channelDetailsState.channel,
        program = channelDetailsState.program,
        isLoading = channelDetailsState.isLoading,
        hasError = channelDetailsState.isError,
        isRecommendationEnabled = isRecommendationEnabled,
        recommendations = channelDetailsState.page.containerList,

        actions = actionsState.actions,
        onActionClick = debounceClick(coroutineScope) {
            // Every action click passes through debounced with the composition's scope before
            // reaching this dispatch.
            when (it) {
                is Action.Play -> {
                    // A Play action here must carry a Program; any other asset type makes this
                    // cast throw.
                    val program = (it.asset as Program)
                    openPlayer(createMedia(program))
                }
                is Action.Favorite -> {
                    // A Favorite action with no asset is ignored; otherwise the current favorite
                    // flag is inverted and handed to the view model.
                    it.asset?.also { asset ->
                        val newValue = !(asset.isFavorite())
                        viewModel.setFavorite(asset, newValue)
                    }
                }
                is Action.Share -> it.asset.shareAsset(context, 1)
                is Action.Login -> {
                    goToLoginScreen()
                }
                is Action.Subscribe -> {
                    goToSubscribeScreen()
                }
                is Action.ExternalContentPlay -> {
                    // External-content plays pass only the action's provider metadata to the
                    // caller.
                    handleContentProviderClick(it.type)
                }
                is Action.RestrictedContentPlay -> handleRestrictedContent()
                else -> {
                }
            }
        },
        onMovieClick = onRecommendationItemClick,
        onBackPressed = onNavUp,
        onRetry = { onEvent(ProgramDetailEvent.Init) },
        packageType = userSubscriptionType,
        logUserEvent = viewModel::logFirstStartWatchEvent
    )

}
