/*
 * Connects the movie details view model to the screen UI. It collects the UI and action state
 * flows, refreshes whenever the user's subscription type changes, and attaches the auto-play
 * effect. Clicks come back through one debounced handler, which turns each action into a view
 * model event, a navigation callback or a player launch, and checks the subscription before
 * playback. MovieDetailsContent holds no state: it reads display fields from the Movie and passes
 * them to the shared details template, with recommendations nested as content.
 */
package movie.details

import analytics.getAnalytics
import app.programdetail.DetailsScreenTemplate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import movie.details.ContentDetails
import images.ImageUtils
import share.shareAsset
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay
import util.debounced

/**
 * Stateful entry point. Data flows down from the view model, and every user intent goes back up as
 * a MovieDetailEvent, a view model call or one of the navigation callbacks.
 */
@Composable
fun MovieDetailsScreen(
    viewModel: MovieDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    isWifiOnly: Boolean,
    handleContentProviderClick: (ContentProviderMetadata) -> Unit,
    handleRestrictedContent: () -> Unit,
    userSubscriptionType: PackageType,
) {
    // The context is read during composition because the share branch needs it inside the click
    // lambda, and composition locals cannot be read there.
    val context = LocalContext.current
    // The delegate rereads the current value on each access, so lambdas that read state later,
    // such as the favorite toggle or the effect's state supplier, see the latest movie.
    val state by viewModel.uiState.collectAsState()
    val actionsState by viewModel.actionsState.collectAsState()
    // The scope is tied to this composition and is only used to build the debounced action handler
    // below.
    val scope = rememberCoroutineScope()

    // Keyed on the subscription type, so it runs on first composition and again whenever that type
    // changes, making the view model reload for the new tier.
    LaunchedEffect(userSubscriptionType) {
        viewModel.processEvent(MovieDetailEvent.RefreshRequested)
    }

    // The effect gets a lambda rather than a snapshot, so it reads the newest state each time its
    // block runs.
    MovieDetailsPlayerEffect(
        viewModel = viewModel,
        openPlayer = openPlayer,
        state = { state },
    )

    MovieDetailsContent(
        colorsMap = state.content.colorsMap,
        movie = state.movie,
        isRefreshing = state.isRefreshing,
        isLoading = state.isLoading,
        hasError = state.hasError,
        actions = actionsState.actions,
        containers = state.content.containerList,
        isWifiOnly = isWifiOnly,
        onRetry = { viewModel.processEvent(MovieDetailEvent.RetryRequested) },
        onBack = { viewModel.processEvent(MovieDetailEvent.BackRequested) },
        isDownloadOnMobileData = state.isDownloadOnMobileData,
        onActionClick = debounced(scope) { action: Action ->
            when (action) {
                is Action.Favorite -> {
                    // Nothing is toggled if the action carries no asset. The new value is the
                    // inverse of the loaded movie's flag, so a movie with isFavorite true is set
                    // to false.
                    val asset = action.asset
                    if (asset != null) {
                        viewModel.setFavorite(asset, !state.movie.isFavorite)
                    }
                    // The click is tracked even when the asset is null and nothing is toggled.
                    FavoritesClickTracker(getAnalytics())
                }

                is Action.Play -> {
                    // Play actions on this screen must carry a Movie, because the cast fails for
                    // any other asset type.
                    val movie = action.asset as Movie
                    // Media is built here only to read the asset's premium content type. If the
                    // user's package cannot play it, the user goes to the subscribe screen instead
                    // of the player.
                    if (!createMedia(movie).asset.premiumContentType.canPlay(userSubscriptionType)) {
                        goToSubscribeScreen()
                    } else {
                        val media = createMedia(movie)
                        openPlayer(media)
                    }
                }

                is Action.PlayTrailer -> {
                    val media = createMediaTrailer((action.asset as Movie).trailerId)
                    openPlayer(media)
                }

                is Action.Download -> {
                    // Only two download states act: Idle starts a download and Downloading removes
                    // it. Any other state falls through and does nothing.
                    if (action.asset.state == DownloadState.Idle) {
                        viewModel.processEvent(MovieDetailEvent.DownloadRequested(action.asset as Movie))
                    } else if (action.asset.state == DownloadState.Downloading) {
                        viewModel.processEvent(MovieDetailEvent.DeleteDownloadRequested(action.asset))
                    }
                }

                is Action.Share -> shareAsset(
                    action.asset,
                    context,
                    1,
                )

                // Actions without a payload go straight to the matching navigation callback.
                Action.Login -> goToLoginScreen()

                is Action.ExternalContentPlay -> handleContentProviderClick(action.type)
                Action.RestrictedContentPlay -> handleRestrictedContent()

                Action.Subscribe -> goToSubscribeScreen()
            }
        },
        onRecommendationClick = { asset ->
            onRecommendationItemClick(asset)

            getAnalytics().track(RecommendationClickTracker(asset))
        },
        onNavUp = onNavUp,
        onRefresh = { viewModel.processEvent(MovieDetailEvent.RefreshRequested) },
        userSubscriptionType = userSubscriptionType,
        onFirstStartWatch = { packageType: PackageType, premiumContentType: PremiumContentType, gridSectionName: String ->
            viewModel.logFirstStartWatchEvent(packageType, premiumContentType, gridSectionName)
        },
    )
}

/**
 * Stateless renderer: every value comes in as a parameter, and hasError defaults to false for
 * callers that don't track errors.
 */
@Composable
fun MovieDetailsContent(
    colorsMap: Map<String, Int>,
    movie: Movie,
    isRefreshing: Boolean,
    isLoading: Boolean,
    hasError: Boolean = false,
    actions: List<Action>,
    containers: List<Container>,
    isWifiOnly: Boolean,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    isDownloadOnMobileData: Boolean,
    onActionClick: (Action) -> Unit,
    onRecommendationClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    userSubscriptionType: PackageType,
    onFirstStartWatch: (
        packageType: PackageType,
        premiumContentType: PremiumContentType,
        gridSectionName: String,
    ) -> Unit,
) {
    // The banner is picked from the movie's images by type, and the other fields are formatted
    // from the same Movie.
    val banner = ImageUtils.findByType(movie.images, Image.Type.Banner)
    val watchedProgress = movie.watchedProgress
    val title = movie.title
    val titleInfo = movie.summaryInfo()
    val description = movie.description
    val descriptionInfo = movie.directorsInfo()
    val secondaryInfo = movie.producersInfo()
    val country = movie.country
    val originInfo = movie.providerInfo()
    val additionalInfo = movie.castInfo()
    // The premium type and id are not shown directly. The template uses them, together with the
    // subscription type, to decide when to call onFirstStartWatch.
    val premiumContentType = movie.premiumContentType
    val id = movie.id

    // The same onActionClick goes to the template and to ContentDetails, so actions from either
    // area take the single debounced handler.
    DetailsScreenTemplate(
        onNavUp = onNavUp,
        onRefresh = onRefresh,
        onRetry = onRetry,
        onBack = onBack,
        hasError = hasError,
        isLoading = isLoading,
        isRefreshing = isRefreshing,
        isDownloadOnMobileData = isDownloadOnMobileData,
        colorsMap = colorsMap,
        banner = banner,
        watchedProgress = watchedProgress,
        title = title,
        titleInfo = titleInfo,
        actions = actions,
        onActionClick = onActionClick,
        description = description,
        descriptionInfo = descriptionInfo,
        secondaryInfo = secondaryInfo,
        country = country,
        originInfo = originInfo,
        additionalInfo = additionalInfo,
        content = {
            ContentDetails(
                movie,
                isWifiOnly,
                containers,
                isRefreshing,
                onRecommendationClick,
                userSubscriptionType,
                onActionClick,
            )
        },
        premiumContentType = premiumContentType,
        onFirstStartWatch = onFirstStartWatch,
        userSubscriptionType = userSubscriptionType,
        id = id,
    )
}
