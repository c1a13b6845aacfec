/*
 * Hosts one Brightcove video view, with a native control layer and Compose overlays on top, and
 * ties it to BrightcoveViewModel. onCreate builds the view and hands its event emitter to the view
 * model. It then binds routers (given the view model) and listeners (given this activity) to event
 * names, layers the views, and collects videoState, adding each ready video to the view. The
 * public methods act on the view's ExoPlayer for tracks, quality, DRM, ads, bookmarks and seeking.
 * baseVideoView is lateinit, so anything that touches it, eventEmitter included, needs onCreate to
 * have run.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.resources.StringResourceProvider
import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.view.BaseVideoView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import player.ui.BrightcoveController
import player.ui.BrightcoveEventRouter
import player.ui.PlayerEventListener
import player.ui.PlayerRoot
import player.ui.PlayerScaffold
import androidx.lifecycle.ViewModelProvider
import app.di.ElevateBaseComponent
import app.di.activityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import player.ui.PlayerViewState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Plays the media of the "KEY_ARG_MEDIA" extra ("KEY_ARG_THEME" carries the colours) in a
 * Brightcove video view with the Compose overlays drawn over it. The view model loads the video;
 * this activity puts each ready video into the view and relays the view's events to the view
 * model and the analytics.
 */
class PlayerActivity : ComponentActivity(), GeneratedComponentManager<ElevateBaseComponent> {
    /**
     * First built when the injection listener or generatedComponent reads it.
     */
    private val component by lazy { activityComponent(this) }

    init {
        // Context-available listeners run inside ComponentActivity.onCreate, so the @Inject fields
        // are set only once super.onCreate has run and must not be read before that.
        addOnContextAvailableListener { component.injectPlayerActivity(this) }
    }

    override fun generatedComponent(): ElevateBaseComponent = component

    /**
     * Wraps the default factory in Hilt's activity factory, so viewModels() below can create the
     * injected BrightcoveViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    @Inject
    lateinit var dispatcher: CoroutineDispatcher

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    /** Built on first use, when the video is cast. */
    val castDelegate: CastDelegate by lazy { CastDelegate(this) }

    val viewModel by viewModels<BrightcoveViewModel>()

    lateinit var baseVideoView: BaseVideoView
        private set

    val eventEmitter: EventEmitter
        get() = baseVideoView.eventEmitter

    val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()

    /**
     * Lazy, so it is first built by attachBandwidthListener or by the removal in onDestroy.
     */
    private val bandwidthListener by lazy { BrightcoveEventRouter(0, viewModel) }

    /**
     * Holds the token that eventEmitter.on returned for the ad-request listener; a non-null value
     * means ads were already enabled.
     */
    private var adsRequestListener: Int? = null

    /** The ad side of the video view, once ads are enabled. */
    var imaPlayer: GoogleIMAComponent? = null
        private set

    /** The play/pause, ±10 s, seek bar and top bar controls over the video. */
    lateinit var controller: BrightcoveController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must exist first, because the view model's emitter and every listener come from
        // it.
        baseVideoView = BaseVideoView(this)
        // The view model emits markers, cue points and track selections to the player's emitter.
        viewModel.eventEmitter = baseVideoView.eventEmitter
        // The handlers are on the emitter before any video is added below, so they see events from
        // the very first video.
        registerListeners(baseVideoView.eventEmitter)
        // The controller drives both the view and the view model and runs its coroutines in
        // lifecycleScope; its back action closes the activity.
        controller = BrightcoveController(baseVideoView, viewModel, lifecycleScope)
        controller.onBackInvoked = { finish() }

        val overlays = ComposeView(this)
        overlays.setContent {
            // Lifecycle-aware collection, so the overlays stop reading state while the activity is
            // below STARTED.
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            // The skip-intro, up-next, loading and ad overlays, then the track menu, the error
            // dialog and the close button above them.
            Box {
                PlayerScaffold(
                    state = state,
                    activity = this@PlayerActivity,
                    mediaState = viewModel.videoState.collectAsStateWithLifecycle(),
                )
                PlayerRoot(state, viewModel::onEvent, this@PlayerActivity)
            }
        }
        // A FrameLayout draws its children in the order they are added, so the video is at the
        // bottom, the controller above it and the Compose overlays on top, each filling the
        // screen.
        val root = FrameLayout(this)
        root.addView(baseVideoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(controller.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(overlays, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)

        // A ready video goes into the view; an error state opens the error dialog.
        lifecycleScope.launch {
            // Launched in lifecycleScope, so collection lasts until the activity is destroyed,
            // including while it is stopped.
            viewModel.videoState.collect { state ->
                when (state) {
                    is VideoErrorState.Ready -> baseVideoView.add(state.video)
                    // Idle and Completed need no action. Every other state is an error kind and
                    // goes back to the view model as UpdateVideoErrorState.
                    VideoErrorState.Idle, VideoErrorState.Completed -> Unit
                    else -> viewModel.onEvent(PlayerAction.UpdateVideoErrorState(state))
                }
            }
        }
    }

    /**
     * Several names get more than one handler. didSetVideo has one router and five listeners, and
     * didPause has two of each. seekTo, bufferingStarted and bufferingCompleted each have two
     * routers. adsRequestForVideo is bound later, in enableAds.
     */
    private fun registerListeners(emitter: EventEmitter) {
        emitter.on("completed", BrightcoveEventRouter(1, viewModel))
        emitter.on("didPause", BrightcoveEventRouter(2, viewModel))
        emitter.on("seekTo", BrightcoveEventRouter(3, viewModel))
        emitter.on("didSeekTo", BrightcoveEventRouter(4, viewModel))
        emitter.on("activityResumed", BrightcoveEventRouter(5, viewModel))
        emitter.on("seekTo", BrightcoveEventRouter(6, viewModel))
        emitter.on("didPause", BrightcoveEventRouter(7, viewModel))
        emitter.on("error", BrightcoveEventRouter(8, viewModel))
        emitter.on("adStarted", BrightcoveEventRouter(9, viewModel))
        emitter.on("adProgress", BrightcoveEventRouter(10, viewModel))
        emitter.on("adBreakCompleted", BrightcoveEventRouter(11, viewModel))
        emitter.on("progress", BrightcoveEventRouter(12, viewModel))
        emitter.on("adCompleted", BrightcoveEventRouter(13, viewModel))
        emitter.on("adPaused", BrightcoveEventRouter(14, viewModel))
        emitter.on("adResumed", BrightcoveEventRouter(15, viewModel))
        emitter.on("bufferingStarted", BrightcoveEventRouter(16, viewModel))
        emitter.on("bufferingCompleted", BrightcoveEventRouter(17, viewModel))
        emitter.on("captionsLanguages", BrightcoveEventRouter(18, viewModel))
        emitter.on("audioTracks", BrightcoveEventRouter(19, viewModel))
        emitter.on("bufferingStarted", BrightcoveEventRouter(20, viewModel))
        emitter.on("bufferingCompleted", BrightcoveEventRouter(21, viewModel))
        emitter.on("didSetVideo", BrightcoveEventRouter(22, viewModel))
        // didPlay takes router number 0, the same number the bandwidth router uses.
        emitter.on("didPlay", BrightcoveEventRouter(0, viewModel))

        emitter.on("audioTracks", PlayerEventListener(this, 0))
        emitter.on("didPause", PlayerEventListener(this, 1))
        emitter.on("completed", PlayerEventListener(this, 1))
        emitter.on("didPlay", PlayerEventListener(this, 2))
        emitter.on("didSetVideo", PlayerEventListener(this, 3))
        emitter.on("didSetVideo", PlayerEventListener(this, 4))
        emitter.on("didSetVideo", PlayerEventListener(this, 5))
        emitter.on("didSetVideo", PlayerEventListener(this, 6))
        emitter.on("didPause", PlayerEventListener(this, 7))
        emitter.on("didSetVideo", PlayerEventListener(this, 8))
        emitter.on("activityResumed", PlayerEventListener(this, 9))
        emitter.on("adBreakStarted", PlayerEventListener(this, 10))
        emitter.on("adBreakCompleted", PlayerEventListener(this, 11))
    }

    override fun onResume() {
        super.onResume()
        // Emitted after super.onResume, so the activityResumed handlers run with the activity
        // already resumed.
        eventEmitter.emit("activityResumed")
    }

    override fun onDestroy() {
        // The bandwidth meter is a process-wide singleton, so the router is taken off it here.
        // Otherwise the meter would keep referencing the view model and keep sending it events
        // after the activity is gone.
        DefaultBandwidthMeter.getSingletonInstance(this).removeEventListener(bandwidthListener)
        super.onDestroy()
    }

    override fun onPause() {
        // The pause is reported through "didPause", which writes the bookmark.
        eventEmitter.emit("pause")
        super.onPause()
    }

    /** Builds the quality list from the tracks the player now knows. */
    fun updateAudioTracks() {
        // Null when there is no ExoPlayer yet or its selector is not a MappingTrackSelector; the
        // null mapped info is then passed on as it is.
        val trackSelector = baseVideoView.videoDisplay.exoPlayer?.trackSelector as? MappingTrackSelector
        viewModel.onEvent(PlayerAction.SetupQualityFormats(trackSelector?.currentMappedTrackInfo))
    }

    fun attachBandwidthListener() {
        // The callback Handler runs on the main looper, so bandwidth samples reach the router on
        // the main thread.
        DefaultBandwidthMeter.getSingletonInstance(this)
            .addEventListener(Handler(Looper.getMainLooper()), bandwidthListener)
    }

    /** Resumes the media from its bookmark. */
    fun seekToWatchedPosition() {
        // With no media or a position of 0 there is no seek, so playback starts from the
        // beginning.
        val watchedPosition = viewModel.uiState.value.media?.watchedPosition ?: 0L
        if (watchedPosition > 0L) {
            baseVideoView.seekTo(watchedPosition)
        }
    }

    /** Answers the player's ad requests once an ad tag is known. */
    fun enableAds() {
        // Runs at most once per activity: a stored token or an empty ad tag URL skips it.
        if (adsRequestListener == null && viewModel.uiState.value.adTagUrl.isNotEmpty()) {
            adsRequestListener = eventEmitter.on("adsRequestForVideo", PlayerEventListener(this, -1))
            imaPlayer = GoogleIMAComponent(baseVideoView, eventEmitter)
        }
    }

    /** Starzplay videos get their licence from the proxy, with the content id and token. */
    fun applyWidevineRequestData() {
        val state = viewModel.uiState.value
        val player = baseVideoView.videoDisplay.exoPlayer ?: return
        // The licence URL is the defaultUrl property of the current Brightcove video.
        val licenseUrl = baseVideoView.currentVideo?.properties?.get("defaultUrl") as? String
        val item = player.currentMediaItem
        // If any of these pieces is missing, the player is left as it is.
        if (!state.isStarzplayContent || licenseUrl == null || item == null) return
        val drm = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
            .setLicenseUri(licenseUrl)
            .setLicenseRequestHeaders(mapOf("kid" to state.kid, "token" to state.starzplayToken))
            .build()
        // The current item is rebuilt with the DRM configuration, and the player is prepared again
        // so the new licence settings take effect.
        player.setMediaItem(item.buildUpon().setDrmConfiguration(drm).build())
        player.prepare()
    }

    /** Reports the position reached as the bookmark. */
    fun pauseAndReport() {
        val duration = baseVideoView.currentVideo?.durationLong ?: 0L
        viewModel.onEvent(PlayerAction.UpdateBookmark(baseVideoView.currentPositionLong, duration))
    }

    fun startVideo() {
        baseVideoView.start()
    }

    fun startVideoOnResume() {
        // Restarts only when a video has already been set on the view.
        if (baseVideoView.currentVideo != null) {
            baseVideoView.start()
        }
    }

    /** Holds the video to the chosen quality; an index outside the list lets the player choose. */
    fun setVideoQuality(index: Int, state: PlayerViewState) {
        val player = baseVideoView.videoDisplay.exoPlayer ?: return
        // qualityTracks holds pairs whose second element is the format. getOrNull turns an index
        // such as -1, or one past the end, into null.
        val format = state.qualityTracks.getOrNull(index)?.second
        val parameters = player.trackSelectionParameters.buildUpon()
        if (format == null) {
            // Clearing the size limits and the minimum hands track choice back to the player's
            // adaptive selection.
            parameters.clearVideoSizeConstraints().setMinVideoSize(0, 0)
        } else {
            // Equal minimum and maximum pin the size; for example, a 1280x720 format allows only
            // 1280 by 720 video.
            parameters.setMaxVideoSize(format.width, format.height).setMinVideoSize(format.width, format.height)
        }
        // The new limits apply only once the rebuilt parameters are set back on the player.
        player.trackSelectionParameters = parameters.build()
    }
}
