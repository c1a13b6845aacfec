/*
 * Builds the app's main Compose screen: a scaffold whose content is a NavHost filled by
 * AppNavGraph, with a cast mini controller and bottom tabs below, a family-mode button, banners
 * and popups on top. MainScreen collects the auth, subscription and safe-mode StateFlows, derives
 * login flags and a filtered menu list, and hands them with one ElevateAppNavigator to the graph,
 * the bottom bar and the dialogs. The navigator bundles the scaffold state, bottom-sheet navigator
 * and nav controller, and every navigation here goes through it. Tab selection comes from
 * prefix-matching the back stack route against menu routes, done once in MainScreen and again in
 * BottomNavigationBar. Effects keyed on the cast state remember the last cast media, save a
 * bookmark when the session goes away and raise the signed-out cast dialog, while user actions
 * leave as AppEvent values through eventProcessor.
 */
package app.navigation2

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.insets.ui.BottomNavigation
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import gj.NavigationMenuItem
import gj.moreMenuItem
import caststate.CastConnectionState
import caststate.CastMediaInfo
import caststate.CastPlayerState
import caststate.CastStateHolder
import navigation.ElevateAppNavigator
import app.date.ConnectionState
import kj.ConnectionBanner
import kj.SuperCellBanner
import player.ui.CastError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import pm.CastMiniController
import app.ui.components.AppScaffold as ElevateScaffold
import app.casting.popup.CastConnectedDialog
import app.casting.popup.ErrorDialog
import app.casting.popup.SafeModeDialog
import app.casting.popup.ClaimModal
import tv.accedo.elevate.app.ElevateActivityEvent as AppEvent
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import navigation.DefaultNavOptions
import snackbar.SnackbarManager
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R
import app.theme.AppTheme as ElevateTheme
import app.theme.SystemBarColors as SystemBarsColor

/**
 * Floating button with a 16dp rounded shape and an accent border showing the family-mode icon; the
 * feature name string is the content description, and the click is left to the caller.
 */
@Composable
fun MenuButton(onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier
            .wrapContentSize()
            .border(1.5.dp, ElevateTheme.colors.accent, RoundedCornerShape(16.dp)),
        shape = shape,
        backgroundColor = ElevateTheme.colors.background,
    ) {
        Image(painterResource(R.drawable.ic_family_mode), stringResource(R.string.familyModeFeatureName))

    }
}

@OptIn(ExperimentalMaterialNavigationApi::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun MainScreen(
    eventProcessor : (AppEvent) -> Unit,
    showSuperCellBanner: Boolean,
    applicationStatus: ApplicationStatus,
    isSuperCellBannerEnabled: Boolean,
    superCellBannerDuration: Long,
    startingNavigationMenu : NavigationMenuItem,
    navigationMenus : List<NavigationMenuItem>,
    subNavigationRoutes: List<SubNavigationRoute>,
    castDelegate: CastDelegate,
    castState : CastStateHolder,
    isCastDialogDisabled: suspend () -> Boolean,
    userSubscriptionTypeFlow: StateFlow<PackageType>,
    showBottomBar : Boolean,
    superCellSubscriptionState: SuperCellSubscriptionState,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    connectionState: ConnectionState,
    castError : CastError,
    updateCastError: (CastError) -> Unit,
    openPlayer: (Media) -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    onLaunchCastExpandedView: (Intent) -> Unit,
    isTablet: Boolean,
    isDarkTheme : Boolean,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    safeModeActivationStateFlow: StateFlow<SafeModeActivationState>,
    startSubscriptionFlowEffect: Flow<Unit>
) {
    // Set before the early return below, so both system bars take the theme background even when
    // no menus exist.
    SystemBarsColor(
        statusBarColor = ElevateTheme.colors.background,
        navigationBarColor = ElevateTheme.colors.background,
    )
    // Keyed on Unit, so ClearError is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit){

        eventProcessor(AppEvent.ClearError)
    }

    // With an empty menu list nothing else is composed: no scaffold, dialogs, intent handling or
    // cast effects.
    if (navigationMenus.isEmpty()){
        return
    }
    val materialScaffoldState = rememberScaffoldState()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController()
    // Reading the configuration recomposes this screen when it changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    val coroutineScope = rememberCoroutineScope()
    // The navigator is rebuilt only when one of these keys changes, so the graph, the bottom bar
    // and the dialogs all share one instance.
    val scaffoldState = remember(
        materialScaffoldState,
        bottomSheetNavigator,
        navController,
        SnackbarManager,
        resources,
        coroutineScope
    ) {
        ElevateAppNavigator(
            materialScaffoldState,
            bottomSheetNavigator,
            navController,
            SnackbarManager,
            resources,
            coroutineScope
        )
    }


    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating in the background.
    val authState = authStateFlow.collectAsStateWithLifecycle()
    val userSubscriptionType = userSubscriptionTypeFlow.collectAsStateWithLifecycle()
    val safeModeActivationState = safeModeActivationStateFlow.collectAsStateWithLifecycle()

    // Keyed on the auth value, so a fresh derived state is made on each auth change and its value
    // always follows the latest AuthState.
    val isLoggedIn = remember(authState.value) { derivedStateOf { authState.value.isLoggedIn() } }
    val userHasPhoneNumber = remember(authState.value) { derivedStateOf { authState.value.userHasPhoneNumber() } }
    // An entry stays if it is flagged hideWhenNotAuthenticated and the user is logged in, flagged
    // hideWhenAuthenticated and the user is logged out, or has neither flag; an entry with both
    // flags passes either way.
    val navigationMenuState = remember(authState.value, navigationMenus) {
        derivedStateOf {
            navigationMenus.filter {
                (it.hideWhenNotAuthenticated && authState.value.isLoggedIn()) ||
                    (it.hideWhenAuthenticated && !authState.value.isLoggedIn()) ||
                    (!it.hideWhenNotAuthenticated && !it.hideWhenAuthenticated)
            }
        }
    }
    // Keyed on the flow instance, so passing a new Flow restarts collection; the login flags are
    // read at each emission, not at launch.
    LaunchedEffect(
        key1 = startSubscriptionFlowEffect,
        block = {
            startSubscriptionFlowEffect.collect {
                // Every emission navigates as a Free subscriber with userHasPhoneNumber, whatever the
                // user's current package.
                scaffoldState.navigateToSubscription(
                    isLoggedIn = isLoggedIn.value,
                    hasPhoneNumber = userHasPhoneNumber.value,
                    packageType = PackageType.Free,
                    deepLinkUrl = null,
                )
            }
        }
    )
    // Both values live only while the screen is composed and are written only by the cast effects
    // and the dialog below.
    val lastCastMedia = remember { mutableStateOf(CastMediaInfo.EMPTY) }
    val castLoggedOut = remember { mutableStateOf(false) }

    // More than five entries get an extra item at index 4; the first entry takes the starting route when it is missing
    val currentMenus = remember(navigationMenuState.value) {
        derivedStateOf {
            var menus = navigationMenuState.value
            // Example: six entries become seven, moreMenuItem at index 4 and the old fifth and
            // sixth at 5 and 6, so the five tabs shown are the first four plus the extra item.
            if (menus.size > 5) {
                menus = menus.toMutableList().apply { add(4, moreMenuItem) }
            }
            // contains uses the items' equality; the replaced first entry keeps all its other
            // fields, such as icon and title, taking only the starting route and page id.
            if (!menus.contains(startingNavigationMenu)) {
                menus = menus.mapIndexed { index, item ->
                    if (index == 0) {
                        item.copy(
                            route = startingNavigationMenu.route,
                            page = item.page.copy(id = startingNavigationMenu.page.id),
                        )
                    } else {
                        item
                    }
                }
            }
            menus
        }
    }
    // Falls back to the first menu route, then to "noop", so the prefix matching below never sees
    // null.
    val navBackStackEntry = scaffoldState.navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry.value?.destination?.route
        ?: currentMenus.value.firstOrNull()?.route ?: "noop"

    // Index of the menu entry matching the current route; entries past the fifth count as no selection
    val selectedPageIndex = remember(navBackStackEntry.value) {
        derivedStateOf(structuralEqualityPolicy()) {
            // Prefix match: a route like "home/details" selects an entry routed "home"; the first
            // match wins, so entry order decides when routes share a prefix, and no match also
            // gives -1.
            val index = currentMenus.value.map { it.route }.indexOfFirst { currentRoute.startsWith(it) }
            if (index > 4) -1 else index
        }
    }

    // Content is drawn in order: the padded NavHost, the two banners, then the cast error, claim
    // and safe-mode popups on top.
    ElevateScaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        scaffoldState = scaffoldState.scaffoldState,
        bottomBar = {
            if (connectionState is ConnectionState.Connected && applicationStatus == ApplicationStatus.ACTIVE) {
                Column {
                    CastMiniController(
                        modifier = Modifier.fillMaxWidth(),
                        castDelegate = castDelegate,
                        onLaunchExpandedView = onLaunchCastExpandedView,
                    )
                    BottomNavigationBar(
                        scaffoldState = scaffoldState,
                        menuItems = currentMenus.value
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(it) },
        floatingActionButton = {
            if (isLoggedIn.value) {
                // Shown only when safe mode is enabled, the first tab is selected, the safe-mode
                // switch is not enabled and the user is not eligible for SuperCell premium.
                if (safeModeActivationState.value.isSafeModeEnable &&
                    selectedPageIndex.value == 0 &&
                    !safeModeActivationState.value.enableSafeModeSwitch &&
                    !superCellSubscriptionState.isEligibleSuperCellPremium
                ) {
                    // The click only reports an event; showing the safe-mode popup depends on
                    // showSafeModeDialog in the collected state.
                    MenuButton(onClick = { eventProcessor(AppEvent.FamilyModeClicked) })
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = false,
    ) { innerPaddingModifier ->
        NavHost(
            navController = scaffoldState.navController,
            startDestination = "navigation_destination",
            modifier = Modifier.padding(innerPaddingModifier),
        ) {
            // The main graph is registered by AppNavGraph, which takes these values in this order.
            AppNavGraph(
                startingNavigationMenu,
                navigationMenus,
                subNavigationRoutes,
                scaffoldState,
                openPlayer,
                isDarkTheme,
                userSubscriptionTypeFlow,
                superCellSubscriptionState,
                isTablet,
                onNewLanguageSet,
                onRetryAppInit,
                authStateFlow,
                localeCode,
                specialPagesEntries,
                safeModeActivationStateFlow,
                currentMenus,
                isLoggedIn,
                userHasPhoneNumber,
                userSubscriptionType,
                eventProcessor,
            )(this)
        }
        // Receives the inner padding and whether the connection is Connected.
        ConnectionBanner(innerPaddingModifier, connectionState is ConnectionState.Connected)
        // Shown only when both the caller's show flag and the enabled flag are true, for the given
        // duration.
        SuperCellBanner(
            innerPaddingModifier,
            showSuperCellBanner && isSuperCellBannerEnabled,
            superCellBannerDuration
        )
        // Only these two errors open a dialog; both buttons reset the error to None, which removes
        // the dialog on the next composition.
        when (castError) {
            CastError.Geoblocked -> {
                ErrorDialog(
                    message = R.string.geoblockContentErrorDescription,
                    onDismiss = { updateCastError(CastError.None) },
                    onConfirm = { updateCastError(CastError.None) },
                )
            }
            CastError.ContentUnavailable -> {
                ErrorDialog(
                    message = R.string.videoPlayerContentUnavailable,
                    onDismiss = { updateCastError(CastError.None) },
                    onConfirm = { updateCastError(CastError.None) },
                )
            }
            else -> {}
        }

        // Unlike the subscription effect above, the accept action here navigates with the user's
        // current package type rather than Free.
        val showSuperCellDialog = superCellSubscriptionState.showSuperCellDialog
        val eligibleSuperCellPremium = superCellSubscriptionState.isEligibleSuperCellPremium
        val superCellSubscriptionPackageCode = superCellSubscriptionState.superCellSubscriptionPackageCode
        ClaimModal(
            showSuperCellDialog,
            { eventProcessor(AppEvent.SuperCellDialogDismissed) },
            { eventProcessor(AppEvent.SuperCellRemindLater) },
            {
                // The dismissal event is sent before navigating, so the modal closes even though
                // navigation starts in the same callback.
                eventProcessor(AppEvent.SuperCellDialogDismissed)
                scaffoldState.navigateToSubscription(
                    isLoggedIn = isLoggedIn.value,
                    hasPhoneNumber = userHasPhoneNumber.value,
                    packageType = userSubscriptionType.value,
                    deepLinkUrl = null,
                )
            },
            eligibleSuperCellPremium,
            superCellSubscriptionPackageCode,
        )
        // Cancel only reports; turning on or exiting first sends its own event and then
        // SetFamilyMode with the ON or OFF name.
        SafeModeDialog(
            safeModeActivationState.value.showSafeModeDialog,
            { eventProcessor(AppEvent.FamilyModePopupCancelled) },
            { eventProcessor(AppEvent.FamilyModeTurnedOn); eventProcessor(AppEvent.SetFamilyMode(SafeModeValues.ON.name)) },
            { eventProcessor(AppEvent.FamilyModePopupExited); eventProcessor(AppEvent.SetFamilyMode(SafeModeValues.OFF.name)) },
        )
    }

    // Receives the latest intent on each recomposition together with the shared navigator.
    HandleIntent(intentState.value, scaffoldState)

    // Holds the media state read at this composition; the effects below restart when the keyed
    // fields of it change.
    val castPlaybackInfo = castState.mediaState
    // Stores the media unless it is EMPTY with a known player state; an UNKNOWN player state
    // stores even EMPTY, clearing the remembered media.
    LaunchedEffect(key1 = castPlaybackInfo.mediaInfo, block = {
        if (castState.mediaState.mediaInfo != CastMediaInfo.EMPTY ||
            castState.mediaState.playerState == CastPlayerState.UNKNOWN
        ) {
            lastCastMedia.value = castState.mediaState.mediaInfo
        }
    })
    // When the session becomes null, the last reported position and duration are saved; a position
    // or duration of 0 skips the bookmark, and this also runs on first composition.
    LaunchedEffect(key1 = castState.session, block = {
        if (castState.session == null) {
            val position = castState.mediaState.streamPosition
            val duration = castState.mediaState.streamDuration
            if (position > 0 && duration > 0) {
                updateBookmark(position, duration)
            }
        }
    })
    // With a connection or session present, nothing happens unless the session is suspended or
    // disconnected; a null session in a non-NOT_CONNECTED state also returns here.
    LaunchedEffect(castState.connectionState, castState.session, castPlaybackInfo.playerState) {
        if (castState.connectionState != CastConnectionState.NOT_CONNECTED || castState.session != null) {
            if (castState.session?.isSuspended != true && castState.session?.isDisconnected != true) {
                return@LaunchedEffect
            }
            // A suspended or disconnected session clears the remembered media only while the
            // player still reports PLAYING.
            if (lastCastMedia.value != CastMediaInfo.EMPTY &&
                castState.mediaState.playerState == CastPlayerState.PLAYING
            ) {
                lastCastMedia.value = CastMediaInfo.EMPTY
            }
        } else {
            // Fully disconnected with no session, the remembered media is always cleared.
            lastCastMedia.value = CastMediaInfo.EMPTY
        }
    }
    // Runs whenever the connection state changes. On reaching CONNECTED, a signed-out user gets
    // the logged-out cast dialog. The value is read
    // once, when the effect launches.
    LaunchedEffect(key1 = castState.connectionState, block = {
        val previouslyConnected = castState.connectionState == CastConnectionState.CONNECTED
        if (previouslyConnected) {
            // Read at the moment the connection reaches CONNECTED; a signed-in user sets the flag
            // false without calling isCastDialogDisabled.
            val isAuthenticated = isLoggedIn.value

            // A stored "don't show again" keeps the dialog away.
            castLoggedOut.value = !isAuthenticated && !isCastDialogDisabled()
        }

    })

    // Visible while castLoggedOut is true; dismissing clears the flag, and the second callback
    // forwards its argument in OnDisableChromecastDialog.
    CastConnectedDialog(
        castLoggedOut.value,
        { castLoggedOut.value = false },
        { eventProcessor(AppEvent.OnDisableChromecastDialog(it)) }
    )
}

/**
 * Draws the tab bar from the given menu items, working out the current route and selection the
 * same way MainScreen does; the bar is left out entirely when no item among the first five
 * matches.
 */
@Composable
fun BottomNavigationBar(
    scaffoldState: ElevateAppNavigator,
    menuItems: List<NavigationMenuItem>
) {
    val context = LocalContext.current
    val navBackStackEntry = scaffoldState.navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry.value?.destination?.route
        ?: menuItems.firstOrNull()?.route ?: "noop"

    val selectedItem = remember(navBackStackEntry.value) {
        derivedStateOf(structuralEqualityPolicy()) {
            val index = menuItems.map { it.route }.indexOfFirst { currentRoute.startsWith(it) }
            if (index > 4) -1 else index
        }
    }
    // Prefix matching per item, so two items whose routes share a prefix can both show as
    // selected.
    val isSelected: (NavigationMenuItem) -> Boolean = remember(currentRoute) {
        { item -> currentRoute.startsWith(item.route) }
    }
    // takeIf turns -1 into null, so run is skipped and no bar is drawn.
    selectedItem.value.takeIf { it != -1 }?.run {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = ElevateTheme.colors.background,
            contentColor = ElevateTheme.colors.content,
        ) {
            // At most five tabs, matching the rule that an index above 4 counts as no selection.
            menuItems.take(5).forEach { item ->
                BottomNavigationItem(
                    selected = isSelected(item),
                    onClick = { scaffoldState.navigateToBottomBarRoute(item.route, DefaultNavOptions) },
                    icon = {
                        AsyncImage(
                            model = ImageRequest.Builder(context).data(item.icon).build(),
                            contentDescription = item.title,
                        )
                    },
                    label = { Text(text = item.title) },
                )
            }
        }
    }
}
