/*
 * Drives Brightcove playback for a single media item and keeps all screen state in one
 * MutableStateFlow, uiState. Construction seeds that state from saved arguments (theme colours and
 * media) and from the app configuration. When the media in the state changes, a Brightcove token
 * is fetched and a catalog lookup is started, with the result delivered to videoCallback.
 * prepareVideo then rebuilds the returned Video with ad cue points and derives the skip-intro and
 * credits times. Player actions come in through onEvent, which edits uiState, sends commands
 * through eventEmitter or starts jobs that cancel their predecessors. Property initializers and
 * init blocks run in textual order, so uiState must be assigned before the second init block
 * starts collecting it.
 */
package tv.accedo.elevate.feature.player.brightcove

import analytics.AnalyticsTracker
import app.date.ConnectionState
import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brightcove.player.Sdk
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventListener
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.gson.Gson
import flow.StateHolder
import repository.MuidRepository
import app.datastore.write.UserPreferencesDataSource
import executor.MainThreadExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.Localization2 as AppLocalization
import mvi.MviViewModel
import player.ui.AdParamsFlow
import player.ui.MediaAssetFlow
import player.ui.MediaAssetFlow2
import player.ui.PlayerViewState
import player.ui.ShowTitleFlow
import playerconfig.BrightcoveConfig
import share.shareAsset
import app.theme.Accent
import app.theme.AlternativeBackground
import app.theme.Background
import app.theme.ColorOnAccent
import app.theme.ColorOnBackground
import app.theme.CustomColor1
import app.theme.CustomColor2
import app.theme.DialogBackground
import app.theme.DialogBackgroundVariant
import app.theme.Error
import app.theme.ErrorVariant
import app.theme.Overlay
import app.theme.Theme
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import app.datastore.write.AppConfigProvider as ConfigProvider
import app.usecase.StarzplayContentToken as ContentTokenUseCase
import app.usecase.BrightCoveAuthTokenUseCase
import usecase.GetEpisodesUseCase
import app.usecase.ShowRepository
import usecase.UpdateBookmarkUseCase
import app.usecase.AuthStateUseCase
import localization.toLayoutDirection

/**
 * Some constructor arguments are kept as properties below and others are only read during
 * construction; the type arguments give the view state, the accepted actions and a Unit effect
 * type to MviViewModel.
 */
class BrightcoveViewModel(
    ioDispatcher: CoroutineDispatcher,
    context: Context,
    savedStateHandle: SavedStateHandle,
    private val configProvider: ConfigProvider,
    private val getEpisodes: GetEpisodesUseCase,
    catalog: Catalog,
    appInfo: AppInfo,
    internal val showDetails: ShowRepository,
    authStateUseCase: AuthStateUseCase,
    preferences: UserPreferencesDataSource,
    connectivityManager: StateHolder,
    internal val sessionStore: MuidRepository,
    private val updateBookmark: UpdateBookmarkUseCase,
    deviceInfo: DeviceInfo,
    private val analyticsTracker: AnalyticsTracker,
    internal val contentToken: ContentTokenUseCase,
    tokenSource: BrightCoveAuthTokenUseCase,
): MviViewModel<PlayerViewState, PlayerAction, Unit>() {

    internal var loadJob: Job? = null
    /**
     * Each job handle is kept so that a new launch can cancel the previous one: episodeJob by
     * PlayNext and PlaybackRetry, fetchVideoJob by fetchVideo, and positionJob by bookmark
     * updates.
     */
    private var episodeJob: Job? = null
    private var fetchVideoJob: Job? = null
    private var positionJob: Job? = null

    private val catalog: Catalog = catalog
    private val appInfo: AppInfo = appInfo
    internal val preferences: UserPreferencesDataSource = preferences
    internal val connectivityManager: StateHolder = connectivityManager
    internal val deviceInfo: DeviceInfo = deviceInfo
    private val tokenSource: BrightCoveAuthTokenUseCase = tokenSource

    /**
     * Receives every command this class sends to the player: analytics base params, ad markers,
     * cue points, caption track and audio track selection.
     */
    var eventEmitter: EventEmitter = EventEmitterImpl()

    /**
     * The SupervisorJob keeps a failed bookmark save from cancelling sibling jobs in this scope.
     * The scope is separate from viewModelScope.
     */
    private val backgroundScope: CoroutineScope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * Upstream errors are swallowed, so the value stays at its last state, or Anonymous if nothing
     * arrived yet. Eager sharing lets prepareVideo read .value synchronously without collecting.
     */
    private val authState: StateFlow<AuthState> = authStateUseCase.getAuthState()
        .catch { }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    /**
     * When the argument is absent, the map is empty, so every colour in the init block below falls
     * back to the default theme colour.
     */
    val themeMap: Map<String, Int> = savedStateHandle.get<Map<String, Int>>("KEY_ARG_THEME") ?: emptyMap()

    /**
     * The configuration is read once, so the values taken from it here do not follow later
     * configuration changes.
     */
    private val appConfig: ApplicationConfiguration = configProvider.config
    internal val imaCustomVast: String? = appConfig.googleImaCustomVast
    private val cuePointsFallback: String = appConfig.cuePointsFallback
    internal val storeUrlAndroid: String? = appConfig.storeUrlAndroid

    // Delays and intervals from the configuration, converted to milliseconds
    private val skipIntroDelaySeconds = appConfig.timeDelayToShowSkipIntro * 1000
    internal val skipIntoIntervalSeconds = appConfig.skipIntroDisplayInterval * 1000
    internal val skipNextEpisodeCountdownSeconds = appConfig.skipNextEpisodeCountdownTimer * 1000
    /**
     * For example, a configured delay of 10 becomes 10000, which prepareVideo adds to the
     * credit_begin cue point position.
     */
    private val skipNextEpisodeDelaySeconds = appConfig.skipNextEpisodeCountDownDelay * 1000

    private val playerScope: CoroutineScope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * Assigned in the following init block; it must stay declared before the second init block,
     * which collects it.
     */
    internal val uiState: MutableStateFlow<PlayerViewState>

    /**
     * Builds the initial state. Each colour is looked up by key in themeMap as an ARGB int and
     * otherwise taken from the default theme colour.
     */
    init {
        val media: Media? = savedStateHandle.get<Media>("KEY_ARG_MEDIA")

        // For example, if themeMap has no "accent" key, Accent.toArgb() is used and wrapped with
        // Color.valueOf.
        val accent = Color.valueOf(themeMap["accent"] ?: Accent.toArgb())
        val background = Color.valueOf(themeMap["background"] ?: Background.toArgb())
        val colorOnAccent = Color.valueOf(themeMap["colorOnAccent"] ?: ColorOnAccent.toArgb())
        val colorOnBackground = Color.valueOf(themeMap["colorOnBackground"] ?: ColorOnBackground.toArgb())
        val alternativeBackground = Color.valueOf(themeMap["alternativeBackground"] ?: AlternativeBackground.toArgb())
        val overlay = Color.valueOf(themeMap["overlay"] ?: Overlay.toArgb())
        val error = Color.valueOf(themeMap["error"] ?: Error.toArgb())
        val dialogBackground = Color.valueOf(themeMap["dialogBackground"] ?: DialogBackground.toArgb())
        val dialogBackgroundVariant = Color.valueOf(themeMap["dialogBackgroundVariant"] ?: DialogBackgroundVariant.toArgb())
        val errorVariant = Color.valueOf(themeMap["errorVariant"] ?: ErrorVariant.toArgb())
        val customColor1 = Color.valueOf(themeMap["customColor1"] ?: CustomColor1.toArgb())
        val customColor2 = Color.valueOf(themeMap["customColor2"] ?: CustomColor2.toArgb())

        val theme = Theme(
            accent = accent,
            background = background,
            colorOnAccent = colorOnAccent,
            colorOnBackground = colorOnBackground,
            alternativeBackground = alternativeBackground,
            overlay = overlay,
            error = error,
            dialogBackground = dialogBackground,
            dialogBackgroundVariant = dialogBackgroundVariant,
            errorVariant = errorVariant,
            customColor1 = customColor1,
            customColor2 = customColor2,
        )
        // The layout direction enum name is converted with toLayoutDirection and combined with the
        // configured strings.
        val localization: Localization = appConfig.localization
        uiState = MutableStateFlow(
            PlayerViewState(
                theme = theme,
                localization = AppLocalization(
                    localization.layoutDirection.name.toLayoutDirection(),
                    localization.strings,
                ),
                media = media,
            )
        )
    }

    /**
     * Set to Idle when a token is obtained or a retry starts, and to GenericError when the token
     * request fails with anything other than cancellation.
     */
    internal val videoState: MutableStateFlow<VideoErrorState> = MutableStateFlow(VideoErrorState.Idle)
    val videoStateFlow: StateFlow<VideoErrorState> = videoState.asStateFlow()

    /**
     * Eager sharing seeded with currentState means the value is never stale before the first
     * emission. An available network counts as connected.
     */
    val connectivityState: StateFlow<Boolean> = connectivityManager.stateFlow.map { it is ConnectionState.Available }
        .stateIn(viewModelScope, SharingStarted.Eagerly, connectivityManager.currentState is ConnectionState.Available)

    /**
     * Insertion ordered; fetchVideo clears and refills it for each asset, and updatePosition
     * overwrites only the "position" entry.
     */
    internal val analyticsParams: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * Forwards player progress events to updatePosition.
     */
    val progressListener: EventListener = EventListener { event -> updatePosition(event) }

    init {
        // distinctUntilChanged compares media with equals, so the initial media triggers one fetch
        // and later state updates that leave media unchanged do not refetch. Setting a new media,
        // as PlayNext does, starts a new fetch.
        uiState.asStateFlow()
            .map { it.media }
            .distinctUntilChanged()
            .onEach { fetchVideo() }
            .launchIn(viewModelScope)

        // Copies connectivity into the view state, starting with the eagerly computed initial
        // value.
        viewModelScope.launch {
            connectivityState.collect { isConnected ->
                uiState.update { it.copy(isConnected = isConnected) }
            }
        }

        // Tracks the player opening once for the first live flag and again each time the flag
        // changes, for example when the update at the end of this block sets it for a live movie.
        uiState.asStateFlow()
            .map { it.isLiveContent }
            .distinctUntilChanged()
            .onEach { isLive -> analyticsTracker.trackPlayerOpened(context, isLive) }
            .launchIn(viewModelScope)

        // The ad tag and the show title follow the asset being played.
        AdParamsFlow(MediaAssetFlow2(uiState).distinctUntilChanged(), this, context).launchIn(viewModelScope)
        // Each of these flows recomputes its value only when the current asset actually changes.
        ShowTitleFlow(MediaAssetFlow(uiState).distinctUntilChanged(), this).launchIn(viewModelScope)

        // Leaving baseUrl null keeps the config on the builder's default base URL behaviour; only
        // the account, policy key and package name are set here.
        uiState.update { state ->
            val packageName = context.packageName
            val builder = BrightcoveConfig.Builder(context)
            builder.accountId = appConfig.brightcoveAccountId
            builder.policyKey = appConfig.brightcovePolicyKey
            builder.baseUrl = null
            builder.packageName = packageName
            state.copy(brightcoveConfig = BrightcoveConfig(builder))
        }

        // A null media marks the media as missing. A trailer is detected either by the media type
        // or by the asset type. Only Movie assets can be live, and every other asset type gives
        // false.
        uiState.update { state ->
            val media = state.media
            state.copy(
                isMediaMissing = media == null,
                isTrailer = media is TrailerMedia || media?.asset is Trailer,
                isLiveContent = (media?.asset as? Movie)?.isLive ?: false,
            )
        }
    }

    /**
     * Passed to catalog.findVideoByID, so the result of each lookup reaches this class through
     * this listener.
     */
    internal val videoCallback: BrightcoveVideoListener = BrightcoveVideoListener(this)

    /**
     * Hands the base class the mutable state, so it and this class write to the same flow.
     */
    override fun getState(): MutableStateFlow<PlayerViewState> = uiState

    /**
     * Asks the token use case for a video-specific token. On success, it clears any error, builds
     * an HTTP request config with the token and an optional delivery config id, and starts the
     * catalog lookup. On failure, cancellation is ignored, so a cancelled fetch does not show an
     * error; any other failure is logged and marks the video as GenericError.
     */
    suspend fun looadVideo(videoId: String) {
        tokenSource(videoId)
            .onSuccess { token ->
                videoState.update { VideoErrorState.Idle }

                // Configure the request for the specific video
                val deliveryIdString = configProvider.config.deliveryRuleId
                val configBuilder: HttpRequestConfig.Builder = HttpRequestConfig.Builder()
                // An empty delivery rule id means no config_id query parameter is sent.
                if (deliveryIdString.isNotEmpty()) {
                    configBuilder.addQueryParameter("config_id", deliveryIdString)
                }

                configBuilder.setBrightcoveAuthorizationToken(token)
                val requestConfig = configBuilder.build()

                // find video using its ID
                catalog.findVideoByID(videoId, requestConfig, videoCallback)
            }
            .onFailure { e ->
                if (e !is CancellationException) {
                    Timber.d("Error: ${e.message}", e)
                    videoState.update { VideoErrorState.GenericError }
                }
            }
    }

    /**
     * Sends analytics base params for logged-in users, picks the ad cue points, pushes ad markers
     * for streams that are not HLS-only, and stores the skip-intro and credits times in the view
     * state. It returns a Ready state holding the rebuilt Video without writing it to videoState.
     */
    fun prepareVideo(video: Video): VideoErrorState.Ready {
        if (authState.value.isLoggedIn) {
            // The cast relies on isLoggedIn being true only for AuthState.LoggedIn.
            val loggedIn = authState.value as AuthState.LoggedIn
            val baseParams = mapOf(
                "user" to loggedIn.user.userId,
                "application" to appInfo.applicationId,
            )
            eventEmitter.emit("addAnalyticsBaseParams", mapOf("baseParams" to baseParams))
        }

        val properties = video.properties
        val sourceCollections = video.sourceCollections.values.toSet()
        // all() is true for an empty map, so a video with no source collections counts as
        // HLS-only.
        val isHlsOnly = video.sourceCollections.keys.all { it == DeliveryType.HLS }
        val hasNoAdCuePoints = video.cuePoints.none { it.cuePointType == CuePoint.CuePointType.AD }

        // The video's own cue points are kept only for HLS-only videos that already have at least
        // one AD cue point. Otherwise, fallback percentages are parsed and prepended to the
        // original cue points; for example, "25,50,x" with durationLong 600000 gives AD points at
        // 150000 and 300000, and "x" is dropped.
        val cuePoints: List<CuePoint> = if (!hasNoAdCuePoints && isHlsOnly) {
            video.cuePoints
        } else {
            // Fallback ad cue points are given as comma separated percentages of the duration
            cuePointsFallback.split(",")
                .mapNotNull { it.toDoubleOrNull() }
                .map { it / 100.0 }
                .map { CuePoint((video.durationLong * it).toLong(), CuePoint.CuePointType.AD, HashMap<String, Any>()) }
                .toMutableList()
                .apply { addAll(video.cuePoints) }
        }

        // Old markers are removed first so that markers from a previous video do not remain. Only
        // AD cue points, fallback ones included, are sent as markers.
        if (!isHlsOnly) {
            eventEmitter.emit("REMOVE_MARKERS", HashMap())
            val markers = HashMap<String, Any>()
            markers["cue_points"] = cuePoints.filter { it.cuePointType == CuePoint.CuePointType.AD }
            eventEmitter.emit("setCuePoints", markers)
        }

        val newVideo = Video(properties, sourceCollections, cuePoints)

        // Code cue points are matched by their "name" property. A missing name leaves
        // Int.MIN_VALUE as a "not present" value, and the first match wins if a name repeats.
        val codeCuePoints = video.cuePoints.filter { it.cuePointType == CuePoint.CuePointType.CODE }
        val themeSongBegin = codeCuePoints.firstOrNull { it.properties["name"] == "theme_song_begin" }
            ?.positionLong ?: Int.MIN_VALUE.toLong()
        val themeSongEnd = codeCuePoints.firstOrNull { it.properties["name"] == "theme_song_end" }
            ?.positionLong ?: Int.MIN_VALUE.toLong()
        val creditBegin = codeCuePoints.firstOrNull { it.properties["name"] == "credit_begin" }
            ?.positionLong ?: Int.MIN_VALUE.toLong()

        // For example, theme_song_begin 30000 with a 5000 delay gives an intro start of 35000.
        // Without theme_song_end, the intro start stays at Int.MIN_VALUE. The credits start is
        // credit_begin plus the next-episode delay, so 1200000 plus 10000 gives 1210000.
        uiState.update {
            it.copy(
                introStartTimeMs = if (themeSongEnd < 0L) Int.MIN_VALUE.toLong() else skipIntroDelaySeconds + themeSongBegin,
                introEndTimeMs = themeSongEnd,
                creditStartTimeMs = creditBegin + skipNextEpisodeDelaySeconds,
            )
        }
        return VideoErrorState.Ready(newVideo)
    }

    /**
     * Does nothing while the state has no media or the media has no asset. Otherwise it rebuilds
     * analyticsParams for the asset, cancels any earlier lookup so only the latest asset's lookup
     * runs, and starts looadVideo. Exceptions from the lookup are logged only.
     */
    fun fetchVideo() {
        uiState.value.media?.asset?.let { medi ->
            Timber.tag("media")
            Timber.d(medi.id)

            val letterParams = playbackParams(medi).toMutableMap()

            // streamUrl mirrors playbackUrl, or is empty when playbackParams has none.
            val url = letterParams["playbackUrl"] ?: ""
            letterParams["streamUrl"] = url
            letterParams["fullScreen"] = "true"

            analyticsParams.clear()
            // On a key clash, the player info on the right of + wins over the playback params.
            analyticsParams.putAll(letterParams + videoPlayerInfo)

            fetchVideoJob?.cancel()
            fetchVideoJob = viewModelScope.launch {
                try {
                    looadVideo(medi.id)
                } catch (e: Exception) {
                    Timber.d("Error: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Routes each player action to a state change, a player command or a background job.
     */
    fun onEvent(event: PlayerAction) {
        when (event) {

            is PlayerAction.ShareContent -> {
                val asset: MediaAsset? = uiState.value.media?.asset
                val context = event.context
                // For episodes, the show title from the state is copied in before sharing; a null
                // asset shares nothing.
                if (asset is Episode) {
                    shareAsset(asset.copy(showTitle = uiState.value.showTitle), context, 3)
                } else if (asset != null) {
                    shareAsset(asset, context, 4)
                }
            }
            PlayerAction.PlaybackRetry -> {
                // A retry replaces any pending next-episode switch and refetches the current
                // media.
                episodeJob?.cancel()

                uiState.update {
                    it.copy(showErrorDialog = false)
                }
                // The error is cleared, so the same error on this try opens the dialog again.
                videoState.update { VideoErrorState.Idle }
                fetchVideo()
            }
            is PlayerAction.ToggleAutoPlayNext -> {
                uiState.update {
                    it.copy(isAutoPlayNext = event.isAutoPlay)
                }
            }
            is PlayerAction.ToggleAdMuteButton -> {
                uiState.update {
                    it.copy(adMute = event.adMuteValue)
                }
            }
            is PlayerAction.SetupQualityFormats -> {
                // Reads the first track group of renderer index 0; a null trackInfo leaves the
                // quality list unchanged.
                event.trackInfo?.let { trackInfo ->
                    val qualityTrackGroup: TrackGroup = trackInfo.getTrackGroups(0).get(0)
                    val formats = ArrayList<Format>()
                    for (i in 0 until qualityTrackGroup.length) {
                        formats.add(qualityTrackGroup.getFormat(i))
                    }
                    // Each format is labelled by the highest tier whose width and height it both
                    // meets, and formats below 854x480 are dropped; for example, 1920x800 fails
                    // the 1080p height and becomes "720p". After sorting by bitrate, highest
                    // first, distinctBy keeps the highest-bitrate format for each label.
                    val qualityTracks = formats
                        .mapIndexedNotNull { _, format ->
                            when {
                                format.width >= 3840 && format.height >= 2160 -> "4K" to format
                                format.width >= 2560 && format.height >= 1440 -> "2K" to format
                                format.width >= 1920 && format.height >= 1080 -> "1080p" to format
                                format.width >= 1280 && format.height >= 720 -> "720p" to format
                                format.width >= 854 && format.height >= 480 -> "480p" to format
                                else -> null
                            }
                        }
                        .sortedWith(compareByDescending { it.second.bitrate })
                        .distinctBy { it.first }
                    uiState.update {
                        it.copy(qualityTracks = qualityTracks)
                    }
                }
            }
            is PlayerAction.ToggleTrackSelectorDialog -> {
                uiState.update {
                    it.copy(showTrackSelectorDialog = event.show)
                }
            }
            is PlayerAction.ToggleAdCloseButton -> {
                uiState.update {
                    it.copy(showAdCloseButton = event.show)
                }
            }
            is PlayerAction.ToggleErrorDialog -> {
                uiState.update {
                    it.copy(showErrorDialog = event.show)
                }
            }
            is PlayerAction.UpdateVideoErrorState -> {
                // Every reported error state also opens the error dialog.
                uiState.update {
                    it.copy(
                        videoErrorState = event.videoErrorState,
                        showErrorDialog = true,
                    )
                }
            }
            is PlayerAction.UpdateBookmark -> {
                val currentPosition = event.currentPosition
                val duration = event.totalDuration
                // Trailers are never bookmarked. Each update cancels the previous pending save, so
                // rapid updates write only the latest position, and the asset is read when the job
                // runs.
                if (uiState.value.media !is TrailerMedia) {
                    positionJob?.cancel()
                    positionJob = backgroundScope.launch {
                        uiState.value.media?.asset?.let { asset ->
                            updateBookmark(asset.id, currentPosition, duration)
                        }
                    }
                }
            }
            is PlayerAction.ShowConnectionError -> {
                viewModelScope.launch { ConnectionErrorNotifier(event.delay, this@BrightcoveViewModel).notifyError() }
            }
            is PlayerAction.PlayNext -> {
                // Setting the new media lets the collector in the second init block fetch and play
                // it.
                episodeJob?.cancel()
                episodeJob = viewModelScope.launch {
                    uiState.update { it.copy(media = event.media) }
                }
            }
            is PlayerAction.UpdateSelectedTrackIndex -> {
                // The selector closes on every selection. Only one index is applied per event, in
                // the order subtitle, then audio, then quality.
                uiState.update {
                    it.copy(showTrackSelectorDialog = false)
                }
                val subtitleIndex = event.subtitleIndex
                if (subtitleIndex != null) {
                    // The caption selection is sent on the main thread through MainThreadExecutor;
                    // the audio selection below is sent on the calling thread.
                    MainThreadExecutor.getInstance().execute {
                        eventEmitter.emit("selectClosedCaptionTrack", mapOf("index" to subtitleIndex))
                    }
                    uiState.update {
                        it.copy(selectedSubtitleTrackIndex = subtitleIndex)
                    }
                } else {
                    val audioIndex = event.audioIndex
                    if (audioIndex != null) {
                        // audioIndex must be within audioTracksKeys, otherwise the lookup throws.
                        eventEmitter.emit("selectAudioTrack", mapOf("track" to uiState.value.audioTracksKeys[audioIndex]))
                        uiState.update {
                            it.copy(selectedAudioTrackIndex = audioIndex)
                        }
                    } else {
                        val qualityIndex = event.qualityIndex
                        if (qualityIndex != null) {
                            // The quality choice is only recorded in the state; nothing is sent to
                            // the player here.
                            uiState.update {
                                it.copy(selectedVideoQualityIndex = qualityIndex)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the analytics position current from progress events. Events without a
     * playheadPositionLong property leave it unchanged, and the value is cast to Long.
     */
    fun updatePosition(event: Event) {
        event.properties["playheadPositionLong"]?.let { position ->
            analyticsParams["position"] = (position as Long).toString()
        }
    }

    companion object {
        /**
         * Merged into analyticsParams by fetchVideo for every asset.
         */
        val videoPlayerInfo: Map<String, String> = mapOf(
            "videoPlayer" to "Contoso BrightcovePlayer",
            "videoPlayerVersion" to Sdk.getVersionName(),
        )

        val defaultHeaders: Map<String, String> = mapOf(
            "Content-Type" to "text/plain;charset=UTF-8",
            "Connection" to "keep-alive",
            "Pragma" to "no-cache",
            "Cache-Control" to "no-cache",
            "Accept" to "*/*",
        )

        /**
         * Created on first access and then shared by all instances.
         */
        val gson: Gson by lazy {
            Gson()
        }
    }
}
