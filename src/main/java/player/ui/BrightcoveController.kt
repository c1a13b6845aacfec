package player.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveSeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlayerAction
import tv.app1001.android.R

/**
 * The player's own controls over the video view: the Compose overlay (top bar, play/pause, ±10 s,
 * autoplay switch, times) and the seek bar above it. The controls hide a while after playback
 * (re)starts and come back on a tap; a pause keeps them shown.
 */
class BrightcoveController(
    private val videoView: BaseVideoView,
    private val viewModel: BrightcoveViewModel,
    private val scope: CoroutineScope,
) {
    val uiState: StateFlow<PlayerViewState> = viewModel.uiState

    /** Duration and progress as the time labels show them. */
    val progressState: MutableStateFlow<MediaControlViewState> = MutableStateFlow(MediaControlViewState())

    /** The position the seek bar's start stands for. */
    var seekBarOffsetLong: Long = 0L

    /** True while the user drags the seek bar. */
    var isDragging: Boolean = false
        private set

    /** The countdown that hides the controls while the video plays. */
    var playJob: Job? = null

    var onShow: (() -> Unit)? = null
    var onHide: (() -> Unit)? = null
    var onBackInvoked: (() -> Unit)? = null

    /** The autoplay switch's new value. */
    val onEvent: (Boolean) -> Unit = { viewModel.onEvent(PlayerAction.ToggleAutoPlayNext(it)) }

    /** The drawable of the play/pause button. */
    val playPauseIcon: MutableState<Int> = mutableStateOf(R.drawable.ic_play)

    /** Height of the Compose controls; the seek bar sits on their top edge. */
    val bottomHeight: MutableState<Int> = mutableStateOf(0)

    val seekBar: BrightcoveSeekBar = BrightcoveSeekBar(videoView.context)

    /** The space under the seek bar, as high as the controls below it. */
    val bottomView: View = View(videoView.context)

    private val controlsView: ComposeView = ComposeView(videoView.context)

    private val seekBarContainer: LinearLayout = LinearLayout(videoView.context)

    /** The controls' root, laid over the video view. */
    val view: FrameLayout = FrameLayout(videoView.context)

    private var isShowing = true

    init {
        seekBarContainer.orientation = LinearLayout.VERTICAL
        seekBarContainer.addView(seekBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        seekBarContainer.addView(bottomView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        view.addView(controlsView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.addView(
            seekBarContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
        )
        view.setOnClickListener {
            if (isShowing) {
                hide()
            } else {
                show()
                if (videoView.isPlaying) play()
            }
        }

        controlsView.setContent {
            val state = viewModel.uiState.collectAsState()
            val controlState = remember { mutableStateOf(MediaControlViewState()) }
            LaunchedEffect(Unit) {
                progressState.collect { controlState.value = it }
            }
            LaunchedEffect(bottomHeight.value) {
                UpdateBottomHeightAction(this@BrightcoveController, bottomHeight).update()
            }
            PlayerHost(state, this@BrightcoveController, bottomHeight, controlState, playPauseIcon, videoView)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    videoView.eventEmitter.emit("seekbarDraggingProgress", mapOf("seekProgressLong" to progress.toLong()))
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                isDragging = true
                playJob?.cancel()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                isDragging = false
                videoView.seekTo(seekBarOffsetLong + bar.progress)
                if (videoView.isPlaying) play()
            }
        })
        scope.launch {
            progressState.collect { progress ->
                if (!isDragging) {
                    seekBar.max = progress.durationLong.toInt()
                    seekBar.progress = (progress.progressLong - seekBarOffsetLong).toInt()
                }
            }
        }

        val emitter = videoView.eventEmitter
        emitter.on("progress", ControllerEventListener(videoView, this, 2))
        emitter.on("didPlay", ControllerEventListener(videoView, this, 1))
        emitter.on("didPlay", ControllerEventListener(this, videoView))
        emitter.on("didPause", ControllerEventListener(this, videoView))
        emitter.on("seekbarDraggingProgress", SeekBarEventListener(this, 1))
        emitter.on("REMOVE_MARKERS", SeekBarEventListener(this, 0))
    }

    /** (Re)starts the countdown that hides the controls. */
    fun play() {
        playJob?.cancel()
        playJob = scope.launch {
            delay(HIDE_DELAY_MS)
            hide()
        }
    }

    /** A skip ahead keeps the controls shown for a full countdown again. */
    fun fastForward() {
        play()
    }

    fun onVideoPlaying() {
        if (isShowing) play()
    }

    /** The play/pause button shows what a tap does next. */
    fun updateControllerUi(videoView: BaseVideoView) {
        playPauseIcon.value = if (videoView.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
    }

    fun share() {
        viewModel.onEvent(PlayerAction.ShareContent(videoView.context))
    }

    fun openTrackSelector() {
        viewModel.onEvent(PlayerAction.ToggleTrackSelectorDialog(true))
    }

    fun show() {
        isShowing = true
        controlsView.visibility = View.VISIBLE
        seekBarContainer.visibility = View.VISIBLE
        InvokeOnShowCallback(this)()
    }

    fun hide() {
        playJob?.cancel()
        isShowing = false
        controlsView.visibility = View.INVISIBLE
        seekBarContainer.visibility = View.INVISIBLE
        InvokeOnHideCallback(this)()
    }

    private companion object {
        const val HIDE_DELAY_MS = 3_000L
    }
}
