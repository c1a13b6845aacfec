/*
 * Keeps the Cast connection, session and playback state in one StateFlow for the UI, and loads
 * media onto the connected receiver. Construction checks for Google Play Services and only then
 * requests the shared CastContext. Every use of castContext is null-safe, so lifecycle calls do
 * nothing until it is assigned. One inner listener receives cast-state, session, media-status and
 * progress callbacks, and folds each into castStateFlow through copy, so the other fields survive
 * each update. Listeners are attached in onResume and detached in onPause, so the flow only
 * follows changes while the owner is resumed.
 */
package tv.accedo.vdk.chromecast

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import castcontext.CastContextReadyListener
import castmedia.loadMediaAndAwait
import caststate.CastConnectionState
import caststate.CastMediaInfo
import caststate.CastMediaType
import caststate.CastPlayerState
import caststate.CastStateHolder
import caststate.MediaLoadResult
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The CastDelegate holds the [CastContext] while observing a lifecycle and
 * forwards the [CastState] and the media state of the cast session to the UI.
 */
class CastDelegate internal constructor(context: Context) : DefaultLifecycleObserver {

  var castContext: CastContext? = null

  /**
   * Passed to getSharedInstance for the asynchronous setup of the CastContext.
   */
  private val executor = Executors.newSingleThreadExecutor()

  /**
   * Starts at CastStateHolder.DEFAULT. Each callback changes only its own fields through update
   * and copy.
   */
  private val castStateFlow = MutableStateFlow(CastStateHolder.DEFAULT)
  val castState = castStateFlow.asStateFlow()

  /**
   * A single instance serves every registration, so each remove call matches the object that was
   * added.
   */
  private val listener = MediaStatusListener()

  /**
   * Without Play Services no CastContext is requested here, and the flow keeps its default state.
   */
  init {
    val api = GoogleApiAvailability.getInstance()
    val result = api.isGooglePlayServicesAvailable(context)
    if (result == ConnectionResult.SUCCESS) {
      CastContext.getSharedInstance(context, executor).addOnCompleteListener(CastContextReadyListener(this, context))
    } else {
      Log.w("CastDelegate", "Google Play Services are not available on the device. Cannot start Cast service.")
    }
  }

  /**
   * Detaches every listener, so nothing updates the flow while paused, and the flow keeps its last
   * values. The session client is detached directly, and setRemoteMediaClient(null) also detaches
   * the tracked client and forgets it, so onResume registers on it again.
   */
  override fun onPause(owner: LifecycleOwner) {
    Log.d(TAG, "ON PAUSE")
    castContext?.removeCastStateListener(listener)
    castContext?.sessionManager?.apply {
      removeSessionManagerListener(listener, CastSession::class.java)
      currentCastSession?.remoteMediaClient?.apply {
        removeProgressListener(listener)
        unregisterCallback(listener)
      }
    }
    listener.setRemoteMediaClient(null)
  }

  override fun onResume(owner: LifecycleOwner) {
    Log.d(TAG, "ON RESUME")
    castContext?.addCastStateListener(listener)
    castContext?.sessionManager?.apply {
      // Removing first guards against registering the same listener twice when onResume repeats
      // without an onPause.
      removeSessionManagerListener(listener, CastSession::class.java)
      addSessionManagerListener(listener, CastSession::class.java)
      // Attaches to any session that started while paused, and a null session leaves no client
      // tracked.
      listener.setRemoteMediaClient(currentCastSession?.remoteMediaClient)
    }
    // Pushes the current cast state into the flow at once instead of waiting for the next change
    // callback.
    castContext?.castState?.let { state ->
      listener.onCastStateChanged(state)
    }
  }

  /**
   * Receives four kinds of Cast callbacks and tracks at most one RemoteMediaClient at a time. It
   * is an inner class so it can write to castStateFlow.
   */
  inner class MediaStatusListener :
    RemoteMediaClient.Callback(),
    CastStateListener,
    SessionManagerListener<CastSession>,
    RemoteMediaClient.ProgressListener {

    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Swaps the tracked client: it unregisters from the old one, registers on the new one and
     * refreshes media state. The same instance returns early so callbacks are never added twice,
     * and null only detaches.
     */
    fun setRemoteMediaClient(newRemoteMediaClient: RemoteMediaClient?) {
      if (remoteMediaClient == newRemoteMediaClient) {
        return
      }

      remoteMediaClient?.apply {
        unregisterCallback(this@MediaStatusListener)
        removeProgressListener(this@MediaStatusListener)
      }

      remoteMediaClient = newRemoteMediaClient
      remoteMediaClient?.apply {
        Log.d(TAG, "setRemoteMediaClient not null")
        registerCallback(this@MediaStatusListener)
        // Asks for progress callbacks about every 1000 ms, which reach onProgressUpdated.
        addProgressListener(this@MediaStatusListener, 1000)
        // Publishes the new client's status at once instead of waiting for its first status
        // callback.
        updateMediaState()
      }
    }

    /**
     * Rebuilds the player state, the ad and live flags, and mediaInfo from the client's status,
     * and does nothing without a client. Stream position and duration keep the values set by
     * onProgressUpdated.
     */
    fun updateMediaState() {
      val client = remoteMediaClient ?: return
      // A null mediaStatus falls through to else and becomes UNKNOWN.
      val playerState = when (client.mediaStatus?.playerState) {
        // An idle player whose media finished is reported as unknown
        MediaStatus.PLAYER_STATE_IDLE ->
          if (client.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_FINISHED) CastPlayerState.UNKNOWN else CastPlayerState.IDLE
        MediaStatus.PLAYER_STATE_LOADING -> CastPlayerState.LOADING
        MediaStatus.PLAYER_STATE_BUFFERING -> CastPlayerState.BUFFERING
        MediaStatus.PLAYER_STATE_PLAYING -> CastPlayerState.PLAYING
        MediaStatus.PLAYER_STATE_PAUSED -> CastPlayerState.PAUSED
        else -> CastPlayerState.UNKNOWN
      }

      // For example, movie metadata with a title, no subtitle and no images gives type MOVIE, an
      // empty subtitle and an empty imageUrl. Without metadata the result is CastMediaInfo.EMPTY,
      // even if a contentId exists.
      val mediaInfo: CastMediaInfo = client.mediaInfo?.metadata?.let { metadata ->
        CastMediaInfo(
          mediaId = client.mediaInfo?.contentId ?: "",
          type = when (metadata.mediaType) {
            MediaMetadata.MEDIA_TYPE_MOVIE -> CastMediaType.MOVIE
            MediaMetadata.MEDIA_TYPE_TV_SHOW -> CastMediaType.TVSHOW
            MediaMetadata.MEDIA_TYPE_MUSIC_TRACK -> CastMediaType.MUSIC_TRACK
            else -> CastMediaType.UNKNOWN
          },
          title = metadata.getString(MediaMetadata.KEY_TITLE) ?: "",
          subtitle = metadata.getString(MediaMetadata.KEY_SUBTITLE) ?: "",
          imageUrl = if (metadata.images.isNotEmpty()) metadata.images.first().url.toString() else "",
        )
      } ?: CastMediaInfo.EMPTY

      Log.d(TAG, "updateMediaState mediaStatus: ${client.mediaStatus?.toJson()}")
      castStateFlow.update { current ->
        current.copy(
          mediaState = current.mediaState.copy(
            playerState = playerState,
            isPlayingAd = client.isPlayingAd,
            isLiveStream = client.isLiveStream,
            mediaInfo = mediaInfo,
          ),
        )
      }
    }

    /**
     * Any state constant outside the four mapped ones becomes UNKNOWN, and only connectionState
     * changes.
     */
    override fun onCastStateChanged(state: Int) {
      Log.d(TAG, "onCastStateChanged $state")
      val castConnectionState = when (state) {
        CastState.NOT_CONNECTED -> CastConnectionState.NOT_CONNECTED
        CastState.CONNECTING -> CastConnectionState.CONNECTING
        CastState.CONNECTED -> CastConnectionState.CONNECTED
        CastState.NO_DEVICES_AVAILABLE -> CastConnectionState.NO_DEVICE_AVAILABLE
        else -> CastConnectionState.UNKNOWN
      }
      castStateFlow.update { current -> current.copy(connectionState = castConnectionState) }
    }

    /**
     * Both values are milliseconds, and they replace only the stream position and duration.
     */
    override fun onProgressUpdated(progress: Long, duration: Long) {
      Log.d(TAG, "onProgressUpdated progressMs: $progress durationMs: $duration")
      castStateFlow.update { current -> current.copy(mediaState = current.mediaState.copy(streamPosition = progress, streamDuration = duration)) }
    }

    /**
     * Clears the session from state and detaches the client, and the error code is only logged.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
      Log.d(TAG, "onSessionEnded. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
      castStateFlow.update { current -> current.copy(session = null) }
      setRemoteMediaClient(null)
    }

    override fun onSessionEnding(session: CastSession) {
      Log.d(TAG, "onSessionEnding")
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
      Log.d(TAG, "onSessionResumeFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
    }

    /**
     * Same effect as onSessionStarted: the session goes into state and its client is attached.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
      Log.d(TAG, "onSessionResumed. wasSuspended $wasSuspended")
      castStateFlow.update { current -> current.copy(session = session) }
      setRemoteMediaClient(session.remoteMediaClient)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
      Log.d(TAG, "onSessionResuming")
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
      Log.d(TAG, "onSessionStartFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
    }

    /**
     * Stores the session and attaches its client, and that attach publishes the media state at
     * once.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) {
      Log.d(TAG, "onSessionStarted. Session Id: $sessionId")
      castStateFlow.update { current -> current.copy(session = session) }
      setRemoteMediaClient(session.remoteMediaClient)
    }

    override fun onSessionStarting(session: CastSession) {
      Log.d(TAG, "onSessionStarting")
    }

    /**
     * Unlike onSessionEnded, this keeps the session in state and only detaches the client until a
     * resume attaches it again.
     */
    override fun onSessionSuspended(session: CastSession, reason: Int) {
      Log.d(TAG, "onSessionSuspended. Reason: ${CastStatusCodes.getStatusCodeString(reason)}")
      setRemoteMediaClient(null)
    }

    override fun onStatusUpdated() {
      Log.d(TAG, "onStatusUpdated")
      updateMediaState()
    }
  }

  companion object {
    /**
     * Log tag shared by the lifecycle and listener messages.
     */
    private const val TAG = "VDKCastSession"
  }

  /**
   * Loads media on the current session's client, starting at startPositionMs, and autoplays when
   * playWhenReady is true. It returns Failure at once when there is no session or no client.
   */
  internal suspend fun loadRemoteMedia(
    mediaInfo: MediaInfo,
    startPositionMs: Long,
    playWhenReady: Boolean,
  ): MediaLoadResult {
    val session = castContext?.sessionManager?.currentCastSession
    if (session?.remoteMediaClient == null) {
      return MediaLoadResult.Failure
    }

    val remoteMediaClient = session.remoteMediaClient!!
    val mediaLoadRequestData = MediaLoadRequestData.Builder()
      .setMediaInfo(mediaInfo)
      .setCurrentTime(startPositionMs)
      .setAutoplay(playWhenReady)
      .build()

    val remoteMediaLoadResult = remoteMediaClient.loadMediaAndAwait(mediaLoadRequestData)

    // Success needs three things after the load: the session still connected or connecting, a
    // media session on the client, and no media error. Anything else returns Failure.
    return if (
      (session.isConnected || session.isConnecting) &&
      session.remoteMediaClient!!.hasMediaSession() &&
      remoteMediaLoadResult.mediaError == null
    ) {
      MediaLoadResult.Success
    } else {
      MediaLoadResult.Failure
    }
  }
}
