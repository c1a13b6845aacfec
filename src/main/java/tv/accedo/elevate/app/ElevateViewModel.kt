/*
 * Drives the app's startup and its main screen state: it fetches the application status and
 * configuration, resolves one ApplicationStatus, builds the top and sub navigation, and publishes
 * the result in uiState through updateState. The activity watches the StateFlows and the buffered
 * channels exposed here, and sends its actions back through processEvent, which either changes a
 * state flow at once or launches a coroutine. Several fields and use cases are internal so that
 * helpers in app.di, which receive this instance (IspUserDataFetch, SubscriptionStatusCheck,
 * ActivateTodClickedContinuation and others), can read them and post to the same flows and
 * channels. The init block starts the configuration load, the safe-mode refresh and the
 * long-running collectors side by side, so none of them waits for another.
 */
package tv.accedo.elevate.app

import app.data.AnalyticsTracker as LocalAnalyticsDataSourceHelper
import analytics.SubscriptionPreferences
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.ElevateEvent
import app.di.ElevateUiState
import app.di.collectBooleanFlag
import app.di.ActivateTodClickedContinuation
import app.di.EnableSafeModeSwitch
import app.di.IspUserDataFetch
import app.di.SubscriptionStatusCheck
import app.di.OpenPlayerEffect
import app.di.activateOsnClicked
import app.di.observeFirebaseToken
import app.di.updateBookmark
import app.di.VpnConnectedStatusUpdate
import player.ui.CastError
import app.date.ConnectionState
import login.firebase.FirebaseStatusTokenObserver
import install.SideloadExemptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import categories.ViewAllNavigation
import navigation.NavMenuToNavigationItemMapper
import navigation.RouteMapToSubNavigationItemMapper
import flow.FlagHolder
import flow.StateHolder
import observer.ApplicationObserver
import overlay.OverlayState
import repository.ContentRepository
import app.resources.StringResourceProvider
import app.theme.ThemeMode
import timber.log.Timber
import analytics.Analytics2 as AnalyticsTracker
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ContentProviderType
import tv.accedo.elevate.domain.model.isp.ISPActivationEffect
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import app.usecase.ActivateOsnAccountUseCase
import app.usecase.ActivateTodAccountUseCase
import usecase.AppContextProvider
import app.usecase.AuthStateUseCase
import usecase.AutoLoginUseCase
import usecase.CheckGeoBlockingUseCase
import usecase.CheckPinUseCase
import usecase.CheckPlaybackEntitlementUseCase
import usecase.CheckSuperCellEligibilityUseCase
import app.usecase.GetActiveSubscription
import usecase.GetApplicationConfigurationUseCase
import usecase.GetApplicationStatusUseCase
import usecase.GetCachedConfigurationUseCase
import usecase.GetDeviceRegistrationUseCase
import usecase.GetIspInfoUseCase
import app.usecase.SafeModeUseCase as GetSafeModeStatusUseCase
import app.usecase.LogoutUserUseCase
import app.usecase.PostSafeModeStatus as PostSafeModeStatusUseCase
import usecase.RegisterPushTokenUseCase
import usecase.ReportPlaybackProgressUseCase
import app.usecase.SuperCellUserUseCase
import usecase.SyncFavoritesUseCase
import usecase.UpdateBookmarkUseCase
import version.Version

/**
 * ViewModel representing the app's initial load state and logic.
 */
class ElevateViewModel(
    dispatcher: CoroutineDispatcher,
    val applicationObserver: ApplicationObserver,
    internal val contentRepository: ContentRepository,
    val connectivityManager: StateHolder,
    internal val updateBookmark: UpdateBookmarkUseCase,
    private val getApplicationStatus: GetApplicationStatusUseCase,
    private val getApplicationConfiguration: GetApplicationConfigurationUseCase,
    private val checkGeoBlocking: CheckGeoBlockingUseCase,
    private val checkPlaybackEntitlement: CheckPlaybackEntitlementUseCase,
    internal val appContextProvider: AppContextProvider,
    private val navMenuToNavigationItemMapper: NavMenuToNavigationItemMapper,
    private val routeMapToSubNavigationItemMapper: RouteMapToSubNavigationItemMapper,
    private val reportPlaybackProgress: ReportPlaybackProgressUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val registerPushToken: RegisterPushTokenUseCase,
    private val syncFavorites: SyncFavoritesUseCase,
    private val subscriptionPreferences: SubscriptionPreferences,
    internal val getActiveSubscription: GetActiveSubscription,
    private val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    private val getCachedConfiguration: GetCachedConfigurationUseCase,
    private val logoutUser: LogoutUserUseCase,
    internal val activateOsnAccount: ActivateOsnAccountUseCase,
    internal val activateTodAccount: ActivateTodAccountUseCase,
    private val getSuperCellUser: SuperCellUserUseCase,
    private val autoLogin: AutoLoginUseCase,
    internal val getIspInfo: GetIspInfoUseCase,
    private val checkSuperCellEligibility: CheckSuperCellEligibilityUseCase,
    private val getSafeModeStatus: GetSafeModeStatusUseCase,
    private val postSafeModeStatus: PostSafeModeStatusUseCase,
    private val checkPin: CheckPinUseCase,
    internal val deviceInfo: DeviceInfo,
    private val getDeviceRegistration: GetDeviceRegistrationUseCase,
    val vpnDetector: FlagHolder,
    authStateUseCase: AuthStateUseCase,
    firebaseStatusTokenObserver: FirebaseStatusTokenObserver
) : ViewModel() {
    // Holds the most recent bookmark write so that a newer UpdateBookmark event can cancel one
    // still in flight.
    private var progressJob: Job? = null
    // Set just before the entitlement check for a non-free item, and by the activity when it casts.
    var currentMedia: Media? = null

    // catch logs an upstream error and ends the flow, so after a failure authState keeps its last
    // value. Eagerly starts collecting at construction, and Anonymous is the value until the first
    // emission.
    val authState = authStateUseCase.getAuthState()
        .catch { Timber.e(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    // The initial value is read with runBlocking, so constructing the view model blocks the
    // calling thread until the stored package type is returned.
    val packageType = subscriptionPreferences.packageTypeFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        runBlocking { subscriptionPreferences.getPackageType() }
    )

    // Bookmark writes run here on the injected dispatcher, not in viewModelScope; with
    // SupervisorJob, one failing write does not cancel the other jobs in this scope.
    private val progressScope = CoroutineScope(dispatcher + SupervisorJob())

    // The constructor arguments are positional, so their order must match ElevateUiState's
    // declaration. The last one is read with runBlocking, so the first state already holds the
    // stored safe-mode flag.
    private val _uiState = MutableStateFlow(
        ElevateUiState(
            "", ApplicationStatus.NO_OP, emptyMap(), ThemeMode.DEFAULT, null, emptyList(), emptyList(), emptyList(),
            true, true, "", "", true, SpecialPagesEntries(), false, 10L,
            runBlocking { subscriptionPreferences.isSafeModeEnabled() }
        )
    )
    // The read-only view the UI collects; every write goes through updateState.
    val uiState = _uiState.asStateFlow()

    // Created with three false flags and not changed anywhere in this class.
    private val _overlayState = MutableStateFlow(OverlayState(false, false, false))
    val overlayState = _overlayState.asStateFlow()

    // Set only by the SetCastStateError event, which replaces the whole value.
    private val _castError = MutableStateFlow<CastError>(CastError.None)
    val castError = _castError.asStateFlow()

    // Internal so the ISP helpers can update it. The ResetIspActivation and RefreshRequested
    // events replace it with an all-cleared instance.
    internal val _ispActivationState = MutableStateFlow(ISPActivationState())
    val ispActivationState = _ispActivationState.asStateFlow()

    private val ispActivationStateChannel = Channel<ISPResponse>(Channel.BUFFERED)
    val ispActivationEvents = ispActivationStateChannel.receiveAsFlow()

    // Effects for the activity: partner-activation results, and the media to open in the player.
    internal val ispResponseChannel = Channel<ISPActivationEffect>(Channel.BUFFERED)
    // receiveAsFlow hands each effect to exactly one collector, and the buffer holds effects sent
    // before the activity starts collecting.
    val ispResponseFlow = ispResponseChannel.receiveAsFlow()

    // Carries ElevateEvent values such as the OpenPlayerEffect for free content. Sends do not
    // suspend until the buffer is full.
    internal val superCellEventChannel = Channel<ElevateEvent>(Channel.BUFFERED)
    val superCellEvents = superCellEventChannel.receiveAsFlow()

    // Filled by checkEligibleSuperCellPremiumStatus and checkUserOfSuperCell, and cleared by the
    // remind-later and dismiss events.
    private val _superCellOfferState = MutableStateFlow(SuperCellSubscriptionState())
    val superCellOfferState = _superCellOfferState.asStateFlow()

    private val superCellOfferStateChannel = Channel<String?>(Channel.BUFFERED)
    val superCellOfferEvents = superCellOfferStateChannel.receiveAsFlow()

    // Internal so the safe-mode helpers run from this class can post one-shot signals to the
    // activity.
    internal val safeModeEventChannel = Channel<Unit>(Channel.BUFFERED)
    val safeModeEvents = safeModeEventChannel.receiveAsFlow()

    // Cleared by setFamilyMode after the family-mode post, whether the post succeeds or fails.
    internal val _pinSafeMode = MutableStateFlow(false)
    val pinSafeMode = _pinSafeMode.asStateFlow()

    // Written positionally in several places with copy(...), so changing the field order of
    // SafeModeActivationState changes what those calls set.
    private val _pinSafeModeStatus = MutableStateFlow(SafeModeActivationState())
    val pinSafeModeStatus = _pinSafeModeStatus.asStateFlow()

    private val _isForceUpdateRequired = MutableStateFlow(false)
    // Set only by the CheckForceUpdate event. While it is true, eligibility results keep the
    // SuperCell offer hidden.
    val isForceUpdateRequired = _isForceUpdateRequired.asStateFlow()

    init {
        // Only launches the configuration load and returns, so the coroutines below start without
        // waiting for it.
        loadStartupData()
        // Runs alongside the configuration load; the two write to different flows.
        viewModelScope.launch { refreshSafeMode() }
        viewModelScope.launch { IspUserDataFetch().run(this@ElevateViewModel) }
        // Each refresh signal from the application observer fetches the safe-mode status again.
        viewModelScope.launch { applicationObserver.refreshes().collect { refreshSafeMode() } }
        // Startup data reloads when the app returns after the configured refresh timeout.
        viewModelScope.launch { collectBooleanFlag() }
        // Every token the observer emits is registered, including repeated ones.
        viewModelScope.launch { firebaseStatusTokenObserver.tokenFlow.collect { registerPushToken(it) } }
        // A token error while logged in turns the status into FIREBASE_TOKEN_ERROR.
        viewModelScope.launch { observeFirebaseToken(firebaseStatusTokenObserver) }
        // Runs until viewModelScope is cancelled, like the other collectors started here.
        viewModelScope.launch { getDeviceRegistration.collectUserSession() }
        // Runs on every authState emission that is logged in. loadApplicationConfig checks the
        // same thing, so one startup can fetch subscriptions twice.
        authState.onEach { if (it.isLoggedIn()) getActiveSubscriptions() }.launchIn(viewModelScope)
    }

    // Posts the chosen mode. On success, the first two positional fields are cleared and the third
    // is set only when familyMode equals SafeModeValues.ON.name exactly ("ON" gives true, "on"
    // gives false). The startup data is then reloaded. On failure the three fields are cleared
    // without a reload. In both cases _pinSafeMode ends false.
    suspend fun setFamilyMode(familyMode: String) {
        postSafeModeStatus(familyMode)
            .onSuccess {
                _pinSafeModeStatus.update { it.copy(false, false, familyMode == SafeModeValues.ON.name) }
                loadStartupData()
                _pinSafeMode.update { false }
            }
            .onFailure {
                _pinSafeModeStatus.update { it.copy(false, false, false) }
                _pinSafeMode.update { false }
            }
    }

    // A successful auto-login returns a temporary token, which is passed to checkUserOfSuperCell
    // together with the same ISP response. A failure is only logged, and no state changes.
    internal suspend fun handleAutoLogin(ispResponse: ISPResponse) {
        autoLogin(ispResponse.autoLoginUrl.toString())
            .onSuccess { tempToken -> checkUserOfSuperCell(tempToken, ispResponse) }
            .onFailure { Timber.d("Error: ${it.message}", it) }
    }

    // Sets the switch only when the status equals ON's name, case-sensitively, and reads the
    // enable flag from the cached configuration, not from a new fetch. On failure the first four
    // positional fields are cleared.
    internal suspend fun refreshSafeMode() {
        getSafeModeStatus()
            .onSuccess { status ->
                _pinSafeModeStatus.update {
                    it.copy(
                        showSafeModeDialog = false,
                        enableSafeModeSwitch = status.equals(SafeModeValues.ON.name, ignoreCase = false),
                        isSafeModeEnable = getCachedConfiguration().enableSafeMode
                    )
                }
            }
            .onFailure {
                _pinSafeModeStatus.update { it.copy(false, false, false, false) }
            }
    }

    // Loads the configuration and resolves the status. The deprecation suppression covers
    // getInstallerPackageName, used below API 30.
    @Suppress("DEPRECATION")
    internal suspend fun loadApplicationConfig() {
        // With no connection, it reports OFFLINE and makes no network calls.
        if (connectivityManager.currentState is ConnectionState.Disconnected) {
            updateState { it.copy(status = ApplicationStatus.OFFLINE) }
            return
        }
        // isLoading is set here but not cleared anywhere in this method.
        updateState { it.copy(isLoading = true) }
        var status = getApplicationStatus()
        val configuration = getApplicationConfiguration()
        // When the configuration blocks VPNs and the detector flag is set, it marks the VPN as
        // blocked, applies the shared VpnConnectedStatusUpdate transform and stops, so status,
        // navigation and configuration are not published on this path.
        if (configuration.blockVpnConnections && vpnDetector.isEnabled) {
            updateState { it.copy(isVpnBlocked = true) }
            updateState(VpnConnectedStatusUpdate)
            return
        }
        val isGeoBlocked = checkGeoBlocking()

        // Treated as sideloaded unless installed from Google Play or Huawei AppGallery
        val isSideloaded = if (configuration.sideLoadCheckEnabled) {
            val context = appContextProvider.context
            if (!SideloadExemptions.isExempt(context)) {
                // Any exception from the package manager becomes null, and a null installer counts
                // as sideloaded. For example, "com.android.vending" gives false, while null or
                // "com.example.store" gives true.
                val installingPackageName = runCatching {
                    // API 30 and later use getInstallSourceInfo; older versions fall back to
                    // getInstallerPackageName.
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                }.getOrNull()
                !(installingPackageName == "com.android.vending" || installingPackageName == "com.huawei.appmarket")
            } else {
                false
            }
        } else {
            false
        }

        val topNavigationRoutes = configuration.topNavigationRoutes
        // Offline and maintenance take precedence over the other failure states
        status = when {
            // The connection is read again here because it can drop while the status and
            // configuration are being fetched; the early return above only covered the start.
            connectivityManager.currentState is ConnectionState.Disconnected -> ApplicationStatus.OFFLINE
            connectivityManager.currentState !is ConnectionState.Disconnected &&
                status == ApplicationStatus.MAINTENANCE -> ApplicationStatus.MAINTENANCE
            // The first matching branch wins. For example, a geo-blocked install with no top
            // routes reports GEOBLOCKED, not ERROR, and a sideloaded build with valid routes
            // reports SIDELOADED.
            isGeoBlocked -> ApplicationStatus.GEOBLOCKED
            topNavigationRoutes.isEmpty() -> ApplicationStatus.ERROR
            isSideloaded -> ApplicationStatus.SIDELOADED
            else -> status
        }

        // Items whose mapped route is empty are removed, so they can never become the starting
        // item.
        val topNavigation = topNavigationRoutes
            .map { navMenuToNavigationItemMapper.map(it) }
            .filter { it.route.isNotEmpty() }
        // Uses the item whose page id matches startingPageId, falls back to the first item, and is
        // null when the list is empty.
        val startingItem = topNavigation.firstOrNull { it.page.id == configuration.startingPageId }
            ?: topNavigation.firstOrNull()

        // Only known route and template pairs get a navigation pattern. Any other pair maps to an
        // empty destination and is removed by the filter, so a "movie" route whose page uses
        // SHOW_DETAIL is dropped.
        val subNavigation = configuration.subNavigationRoutes.map { route ->
            val template = route.page.template
            val destination = when {
                route.route == "movie" && template == Page.Template.MOVIE_DETAIL ->
                    "movie/{assetId}?autoPlay={autoPlay}"
                route.route == "show" && template == Page.Template.SHOW_DETAIL ->
                    "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"
                route.route == "program" && template == Page.Template.PROGRAM_DETAIL ->
                    "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
                route.route == "category" && template == Page.Template.CATEGORY ->
                    "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                route.route == "view-all" && template == Page.Template.VIEW_ALL -> ViewAllNavigation.route
                route.route == "player" && template == Page.Template.PLAYER -> "player"
                else -> ""
            }
            SubNavigationRoute(route.title, destination, route.page)
        }.filter { it.route.isNotEmpty() }

        // The localized strings are set before the state update below, so the UI reacting to the
        // new status already finds them.
        stringResourceProvider.setStrings(configuration.localization.strings)
        // Subscriptions are fetched only when the user is logged in; the request runs in its own
        // coroutine, and this method does not wait for it.
        if (authState.value.isLoggedIn()) {
            getActiveSubscriptions()
        }
        // The stored locale (the configuration's fetch stores the default when none was chosen).
        val localeCode = (appContextProvider.context.applicationContext as app.di.ElevateApplicationBase)
            .generatedComponent().userPreferencesDataSource.localeCodeFlow.first()
        // Everything is published in one atomic update, so collectors never see the new status
        // with the old navigation.
        updateState {
            it.copy(
                status = status,
                localeCode = localeCode,
                configuration = configuration,
                startingItem = startingItem,
                subNavigation = subNavigation,
                topNavigation = topNavigation,
                searchEnabled = configuration.searchEnabled,
                recommendationsEnabled = configuration.recommendationsEnabled,
                minRequiredVersionAndroid = configuration.minRequiredVersionAndroid,
                storeUrlAndroid = configuration.storeUrlAndroid,
                sideLoadDialogDismissible = configuration.sideLoadDialogDismissible,
                specialPagesEntries = configuration.specialPagesEntries,
                blockVpnConnections = configuration.blockVpnConnections,
                vpnErrorBarDisableAfter = configuration.vpnErrorBarDisableAfter
            )
        }
    }

    // Maps the eligibility response to the offer state. ELIGIBLE records the package type as the
    // active promo and tracks the claim event. NOT_ELIGIBLE keeps the redirection URL, or an empty
    // string when there is none. Any other status is labelled CLAIMED and hides the offer. In the
    // first two cases the offer shows only while no forced update is pending. A failed call hides
    // the offer and shows the error dialog.
    suspend fun checkEligibleSuperCellPremiumStatus(superCellUsername: String, ispName: String) {
        checkSuperCellEligibility(superCellUsername, ispName)
            .onSuccess { response ->
                when (response.status) {
                    EligibilityStatus.ELIGIBLE -> {
                        val packageType = response.packageType
                        _superCellOfferState.update {
                            it.copy(
                                isOfferShow = !isForceUpdateRequired.value,
                                isEligible = true,
                                isSuperCellDialogShow = false,
                                superCellEligibilityText = EligibilityStatus.ELIGIBLE.name,
                                activePromo = packageType
                            )
                        }
                        AnalyticsTracker.getInstance().track("supercell_claim_now")
                    }
                    EligibilityStatus.NOT_ELIGIBLE -> {
                        val loginUrl = response.redirectionUrl ?: ""
                        _superCellOfferState.update {
                            it.copy(
                                isOfferShow = !isForceUpdateRequired.value,
                                isEligible = false,
                                isSuperCellDialogShow = false,
                                superCellEligibilityText = EligibilityStatus.NOT_ELIGIBLE.name,
                                loginUrl = loginUrl
                            )
                        }
                    }
                    else -> {
                        _superCellOfferState.update {
                            it.copy(
                                isOfferShow = false,
                                isEligible = false,
                                isSuperCellDialogShow = false,
                                superCellEligibilityText = EligibilityStatus.CLAIMED.name
                            )
                        }
                    }
                }
            }
            .onFailure {
                _superCellOfferState.update { it.copy(isOfferShow = false, isSuperCellDialogShow = true) }
            }
    }

    // Without a username it stops and leaves the state unchanged. The eligibility check runs
    // first, so the username is stored as device_id only after that state update. On failure the
    // whole state is replaced with a default that hides the offer and shows the dialog, which
    // drops every earlier value.
    suspend fun checkUserOfSuperCell(
        tempToken: String,
        ispResponse: ISPResponse
    ) {
        getSuperCellUser(ispResponse.getUserInfoUrl.toString(), tempToken)
            .onSuccess { superCellResponse ->
                val superCellUsername = superCellResponse.superCellData?.username ?: return@onSuccess
                checkEligibleSuperCellPremiumStatus(superCellUsername, ispResponse.name.toString())
                _superCellOfferState.update { it.copy(device_id = superCellUsername) }
            }
            .onFailure {
                _superCellOfferState.update {
                    SuperCellSubscriptionState(isOfferShow = false, isSuperCellDialogShow = true)
                }
            }
    }

    // Starts the fetch and returns. The result is not used here, and a failure is only logged.
    fun getActiveSubscriptions() {
        viewModelScope.launch {
            getActiveSubscription()
                .onFailure { Timber.d("Error: ${it.message}", it) }
        }
    }

    // Runs on the caller's thread. Each branch either updates a state flow at once or launches
    // work in a scope, so this method never suspends.
    fun processEvent(event: ElevateActivityEvent) {
        when (event) {
            is ElevateActivityEvent.UpdateBookmark -> {
                val position = event.progress
                val duration = event.duration
                // Cancelling before relaunching means that, with rapid progress events, an older
                // write can be dropped in favour of the newest position.
                progressJob?.cancel()
                progressJob = progressScope.launch { updateBookmark(position, duration) }
            }
            is ElevateActivityEvent.CheckSubscriptionStatusAndNavigate -> {
                val media = event.media
                // Free content updates the bookmark and opens the player. Anything else goes through the
                // entitlement check, and the media is kept first.
                if (media.asset.premiumContentType.isFree()) {
                    viewModelScope.launch { updateBookmark(media) }
                    viewModelScope.launch { superCellEventChannel.send(OpenPlayerEffect(media)) }
                } else {
                    viewModelScope.launch {
                        currentMedia = media
                        SubscriptionStatusCheck().run(this@ElevateViewModel, media)
                    }
                }
            }
            is ElevateActivityEvent.SetCastStateError -> _castError.update { event.state }
            // The Firebase-token error screen's logout button sends ShowInitError.
            ElevateActivityEvent.Logout, ElevateActivityEvent.ShowInitError -> viewModelScope.launch { logoutUser() }
            // Every field is set explicitly instead of relying on the constructor defaults. The
            // activation and package-restriction dialogs send RefreshRequested when dismissed.
            ElevateActivityEvent.ResetIspActivation, ElevateActivityEvent.RefreshRequested -> _ispActivationState.update {
                ISPActivationState(
                    isOsnSelected = false,
                    isTodSelected = false,
                    isActivationDismissed = false,
                    isLoading = false,
                    externalUrl = null
                )
            }
            // The OSN dialog confirms with BackPressed, the TOD popup with RetryLoad.
            ElevateActivityEvent.ActivateOsn, ElevateActivityEvent.BackPressed -> viewModelScope.launch { activateOsnClicked() }
            // this here is the view model, which builds the coroutine body passed as the launch
            // block.
            ElevateActivityEvent.ActivateTod, ElevateActivityEvent.RetryLoad -> viewModelScope.launch(block = ActivateTodClickedContinuation(this))
            ElevateActivityEvent.AppLaunched -> {
                // The launch event is tracked every time. The helper calls the block below only
                // when it decides this is the first launch.
                AnalyticsTracker.getInstance().track("app_launch")
                viewModelScope.launch {
                    localAnalyticsDataSourceHelper.logAppLaunchIfFirst {
                        AnalyticsTracker.getInstance().track("app_launch_first_time")
                    }
                }
            }
            is ElevateActivityEvent.CheckForceUpdate -> {
                val appInfo = event.appInfo
                // Stays false unless the app status is ACTIVE. If either version string fails to
                // parse, the exception is caught and the flag is false.
                _isForceUpdateRequired.update {
                    try {
                        uiState.value.status == ApplicationStatus.ACTIVE &&
                            Version.parse(uiState.value.minRequiredVersionAndroid) > Version.parse(appInfo.version)
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            is ElevateActivityEvent.HandleContentProviderClick -> {
                val metadata = event.contentProviderMetadata
                // OSN and TOD each set their own selection flag and keep the provider's external
                // URL; other provider types are ignored.
                when (metadata.contentProviderType) {
                    ContentProviderType.OSN -> _ispActivationState.update {
                        it.copy(isOsnSelected = true, externalUrl = metadata.externalUrl)
                    }
                    ContentProviderType.TOD -> _ispActivationState.update {
                        it.copy(isTodSelected = true, externalUrl = metadata.externalUrl)
                    }
                    else -> Unit
                }
            }
            // Only marks the dialog as dismissed and keeps the selection and URL.
            // ResetIspActivation clears them.
            ElevateActivityEvent.DismissIspActivation -> _ispActivationState.update {
                it.copy(isActivationDismissed = true)
            }
            // The helper decides whether the block runs, so the main-screen event may not be
            // tracked on every showing.
            ElevateActivityEvent.MainScreenShown -> viewModelScope.launch {
                localAnalyticsDataSourceHelper.logMainScreenEvent {
                    AnalyticsTracker.getInstance().track("login_main_screen")
                }
            }
            ElevateActivityEvent.RefreshFavorites -> viewModelScope.launch { syncFavorites() }
            // copy(true) sets only the first positional field of the safe-mode state.
            ElevateActivityEvent.FamilyModeClicked -> viewModelScope.launch {
                AnalyticsTracker.getInstance().track("click_familymode")
                _pinSafeModeStatus.update { it.copy(true) }
            }
            ElevateActivityEvent.FamilyModeTurnedOn -> AnalyticsTracker.getInstance().track("turn_on_familymode")
            ElevateActivityEvent.SuperCellExit -> {
                // The tracked event depends on the premium-eligibility flag held in the current
                // offer state.
                if (_superCellOfferState.value.isEligibleSuperCellPremium) {
                    AnalyticsTracker.getInstance().track("supercell_exit_claim")
                } else {
                    AnalyticsTracker.getInstance().track("supercell_exit_go_to_supercell_app")
                }
            }
            ElevateActivityEvent.SuperCellGoToApp ->
                AnalyticsTracker.getInstance().track("supercell_go_to_supercell_app")
            // Clears the first two positional safe-mode fields and then tracks the cancel in the
            // same coroutine.
            ElevateActivityEvent.FamilyModePopupCancelled -> viewModelScope.launch {
                _pinSafeModeStatus.update { it.copy(false, false) }
                AnalyticsTracker.getInstance().track("cancel_familymode_popup")
            }
            ElevateActivityEvent.SuperCellDialogDismissed -> _superCellOfferState.update {
                it.copy(isOfferShow = false, isSuperCellDialogShow = false)
            }
            // The state change is launched, but the exit is tracked at once, so it can be recorded
            // before the state changes.
            ElevateActivityEvent.FamilyModePopupExited -> {
                viewModelScope.launch {
                    _pinSafeModeStatus.update { it.copy(false, false) }
                }
                AnalyticsTracker.getInstance().track("exit_familymode_popup")
            }
            // Tracks first, then hides both the offer and the dialog, the same way a dismissal
            // does.
            ElevateActivityEvent.SuperCellRemindLater -> viewModelScope.launch {
                AnalyticsTracker.getInstance().track("supercell_remind_later")
                _superCellOfferState.update { it.copy(isOfferShow = false, isSuperCellDialogShow = false) }
            }
            // The More screen's family mode switch sends OpenSettings.
            ElevateActivityEvent.OpenSettings -> viewModelScope.launch { EnableSafeModeSwitch().run(this@ElevateViewModel) }
            is ElevateActivityEvent.SetFamilyMode -> {
                val familyMode = event.status
                // The reload in setFamilyMode also starts from inside this coroutine.
                viewModelScope.launch { setFamilyMode(familyMode) }
            }
            // The signed-out cast dialog's "don't show again" choice, read on the next connection.
            is ElevateActivityEvent.OnDisableChromecastDialog -> viewModelScope.launch {
                // The stored choice is read through isCastDialogDisabled.
                subscriptionPreferences.setCastDialogDisabled(event.isDisabled)
            }
            else -> Unit
        }
    }

    // Whether the user chose not to see the signed-out cast dialog again.
    suspend fun isCastDialogDisabled(): Boolean = subscriptionPreferences.isCastDialogDisabled()

    // Returns at once. Two calls close together start two loads, and each one publishes its own
    // result, so the later update replaces the earlier one.
    fun loadStartupData() {
        viewModelScope.launch { loadApplicationConfig() }
    }

    // updateAndGet applies the transform atomically and returns the new state; under contention
    // the transform can run more than once, so it should have no side effects.
    fun updateState(transform: (ElevateUiState) -> ElevateUiState): ElevateUiState =
        _uiState.updateAndGet(transform)
}
