/*
 * Activity that hosts the Compose UI and starts Chromecast playback of Brightcove videos. onCreate
 * runs in a fixed order: it installs the splash screen, sends AppLaunched to ElevateViewModel,
 * sets the window and orientation, and configures cast media options. It then copies the launch
 * intent into intentState and sets content that turns several view-model flows into Compose state
 * and starts keyed effects. onNewIntent pushes later intents into the same intentState, so the
 * composition sees every intent through one flow. fetchVideoAndStartCasting looks up a video in
 * the catalog and either loads its first DASH source on the cast delegate or reports a cast error
 * to the view model.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.di.ElevateActivityBase
import app.di.FcmTokenListener
import app.resources.StringResourceProvider
import app.theme.AppTheme
import app.theme.appColors
import app.theme.arabicTypography
import app.theme.defaultTypography
import app.theme.typographyState
import app.usecase.ApplicationConfigurationProvider
import app.usecase.BrightCoveAuthTokenUseCase
import app.util.isDebuggable
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mediainfo.toMediaInfo
import player.ui.CastError
import player.ui.toMediaMetadata
import timber.log.Timber
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.CastOptionsProvider

class ElevateActivity : ElevateActivityBase() {
    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var appInfo: AppInfo

    /**
     * Wrapped in dagger.Lazy, so the Catalog is only obtained on the first catalog.get() in
     * fetchVideoAndStartCasting.
     */
    @Inject
    lateinit var catalog: dagger.Lazy<Catalog>

    @Inject
    lateinit var getApplicationConfiguration: ApplicationConfigurationProvider

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var userStateProvider: BrightCoveAuthTokenUseCase

    val viewModel by viewModels<ElevateViewModel>()
    /**
     * Latest intent for the composition; it is null until onCreate copies the launch intent in.
     */
    private val intentState = MutableStateFlow<Intent?>(value = null)

    /**
     * The CastDelegate is built on first access of castDelegateLazy.value and then reused for the
     * life of this activity instance.
     */
    val castDelegateLazy = lazy {
        CastDelegate(this)
    }

    /**
     * Runs asynchronously: findVideoByID returns at once, and the result arrives in onVideo or
     * onError of the listener below.
     */
    public fun fetchVideoAndStartCasting(
        castDelegate: CastDelegate,
        media: Media,
        locale: String?,
    ) {
        // Configuration is read once per call; its Brightcove account id and policy key travel to
        // the receiver inside the cast custom data.
        val configuration = getApplicationConfiguration()
        val castCustomData = app.cast.CastCustomData(
            accountId = configuration.brightcoveAccountId,
            policyKey = configuration.brightcovePolicyKey,
            applicationId = appInfo.applicationId,
            locale = locale,
        )

        catalog.get().findVideoByID(
            media.asset.id,
            object : VideoListener() {
                override fun onVideo(video: Video?) {
                    // Any null along the chain (no video, no DASH collection, no sources) gives a
                    // null source, and then nothing is loaded and no error event is sent.
                    val source =
                        video
                            ?.sourceCollections
                            ?.get(DeliveryType.DASH)
                            ?.sources
                            ?.firstOrNull()
                    if (video != null && source != null) {
                        // currentMedia is set in the callback, before the coroutine below starts,
                        // so the view model holds the media even while loading is still under way.
                        viewModel.currentMedia = media
                        // Metadata, custom data JSON and media info are built inside
                        // lifecycleScope, so this work is cancelled if the activity is destroyed
                        // first.
                        lifecycleScope.launch {
                            val metadata =
                                media.toMediaMetadata(stringResourceProvider = stringResourceProvider)
                            val customData = castCustomData.toJson(video)
                            val info = video.toMediaInfo(source, metadata, customData)
                            // Remote playback starts at media.watchedPosition; the third argument
                            // is passed as true.
                            castDelegate.loadRemoteMedia(
                                info,
                                media.watchedPosition,
                                true,
                            )
                        }
                    }
                }

                override fun onError(errors: List<CatalogError>) {
                    // Geo-restricted content is reported separately from other catalog errors.
                    if (errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }) {
                        viewModel.processEvent(
                            ElevateActivityEvent.SetCastStateError(
                                state = CastError.Geoblocked,
                            ),
                        )
                    } else {
                        viewModel.processEvent(
                            ElevateActivityEvent.SetCastStateError(
                                state = CastError.Unknown,
                            ),
                        )
                    }
                    // Timber.tag applies only to the next log call on this thread, so it has to
                    // stay directly before Timber.e.
                    Timber.tag("brightcove_error")
                    Timber.e(errors.toString())
                }
            },
        )
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    val permissionRequestLauncher =
        registerForActivityResult(
            RequestPermission(),
            PermissionResultHandler,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the AndroidX splash screen library requires.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        // Sent each time onCreate runs, which includes recreation after a configuration change.
        viewModel.processEvent(ElevateActivityEvent.AppLaunched)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Only DeviceType.Mobile is locked to portrait; every other device type leaves the
        // orientation unspecified.
        requestedOrientation =
            when (deviceType) {
                DeviceType.Mobile -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }

        // Options are written onto the shared CastOptionsProvider object; both the notification
        // target and the expanded controller open AlsharCastExpandedActivity.
        CastOptionsProvider
            .apply {
                castMediaOptions =
                    CastMediaOptions
                        .Builder()
                        .apply {
                            setImagePicker(imagePickerImpl)
                            setNotificationOptions(
                                NotificationOptions
                                    .Builder()
                                    .apply {
                                        setTargetActivityClassName(
                                            AlsharCastExpandedActivity::class.java.name,
                                        )
                                    }.build(),
                            )
                            setExpandedControllerActivityClassName(
                                AlsharCastExpandedActivity::class.java.name,
                            )
                        }.build()
                enableOptions = false
            }

        // Hand the launch intent over to the composition and clear it from the activity.
        with(intentState) {
            // Reads the current value and swaps in the activity's intent, retrying if another
            // writer changed the value between the read and the swap.
            do {
                val oldValue = value
            } while (!compareAndSet(oldValue, this@ElevateActivity.intent))
        }

        // The activity's own intent is cleared once it has been copied, so intentState is left as
        // the only holder of the launch intent.
        intent = null

        setContent {
            val navigationController = rememberNavController()
            // This local State shadows the activity's intentState field for the rest of the
            // setContent block.
            val intentState = intentState.collectAsState()

            val isOpenExitDialog = viewModel.isForceUpdateRequired.collectAsState()
            val appStatusState = viewModel.uiState.collectAsState()
            val appStatus by appStatusState
            val isRestrictedContentShown = remember { mutableStateOf(false) }
            // Collects the same uiState flow as appStatusState; it is used here for its
            // localeCode.
            val locale = viewModel.uiState.collectAsState()
            val ispActivationStateValue = viewModel.ispActivationState.collectAsState()
            val pinPrompt = viewModel.pinSafeMode.collectAsState()
            val packageTypeFlow = viewModel.packageType.collectAsState()

            val processEvent = viewModel::processEvent

            // Keyed on localeCode, so a locale change cancels the running ObserveLocale and starts
            // it again.
            LaunchedEffect(locale.value.localeCode) {
                ObserveLocale(
                    activity = this@ElevateActivity,
                    locale = locale,
                )
            }
            // Keyed on the flow reference, so this runs once unless the view model exposes a
            // different ispResponseFlow instance.
            LaunchedEffect(viewModel.ispResponseFlow) {
                observeIspActivation(
                    activationState = ispActivationStateValue,
                )
            }

            // MediaEventCollector is constructed and collected again only when the superCellEvents
            // reference changes.
            LaunchedEffect(viewModel.superCellEvents) {
                MediaEventCollector(this@ElevateActivity).collectEvents()
            }
            val themeColors = appColors
            // appStatus.colors are merged into appColors on every recomposition that reads a new
            // appStatus.
            themeColors.merge(other = appStatus.colors)
            val themeTypography = typographyState
            // Arabic uses its own typography.
            themeTypography.typography.value =
                if (appStatus.localeCode == "ar") arabicTypography else defaultTypography
            AppTheme(themeColors, themeTypography) {
                ElevateActivityContent(
                    continuation = processEvent,
                    activity = this@ElevateActivity,
                    appStatusState = appStatusState,
                    navController = navigationController,
                    intentState = intentState,
                    restrictedFlagState = isRestrictedContentShown,
                    permissionState = isOpenExitDialog,
                    activationState = ispActivationStateValue,
                    packageTypeState = packageTypeFlow,
                    loadingState =  pinPrompt,
                )
            }

            // Restarts whenever the restricted-content flag flips between true and false.
            LaunchedEffect(isRestrictedContentShown.value) {
                RestrictedContentCoroutine(
                    activity = this@ElevateActivity,
                )
            }

            // Restarts when either appStatus or the restricted flag changes; processEvent lets the
            // coroutine send events back to the view model.
            LaunchedEffect(appStatus, isRestrictedContentShown.value) {
                applicationStatusCoroutine(
                    navController = navigationController,
                    activity = this@ElevateActivity,
                    continuation = processEvent,
                    enabledState = isRestrictedContentShown,
                    appStatusState = appStatusState,
                )
            }
        }

        // The FCM token is requested only in debuggable builds, and its completion is handed to
        // FcmTokenListener.
        if (isDebuggable(this)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                FcmTokenListener(),
            )
        }
    }

    /**
     * Each new intent replaces the value in intentState; unlike onCreate, the activity's own
     * intent is not cleared here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        with(intentState) {
            do {
                val oldValue = value
            } while (!compareAndSet(oldValue, intent))
        }
    }
}
