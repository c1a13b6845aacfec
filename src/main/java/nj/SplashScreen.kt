/*
 * Shows the splash screen and calls onComplete once the intro ends. SplashScreen reads SplashState
 * from the view model and picks one of two paths: a bundled raw video in a VideoView, or a Lottie
 * animation loaded from introLottieUrl with optional audio. The video path signals completion from
 * the player's completion listener. The animation path signals it when progress reaches the end,
 * and its audio player lives only while that view stays in composition.
 */
package nj

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel

import androidx.compose.ui.graphics.Color

import app.theme.LocalAppColors
import app.theme.SystemBarColors

import tv.accedo.elevate.app.ui.splash.SplashViewModel
import tv.app1001.android.R

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SplashScreen(
    model: SplashViewModel = hiltViewModel(),
    onComplete: () -> Unit = {}
) {
    SystemBarColors(
        statusBarColor = Color.Black,
        navigationBarColor = Color.Black
    )
    // Collected with lifecycle awareness, so later state updates from the view model recompose
    // this screen and can switch paths.
    val state by model.getState().collectAsStateWithLifecycle()
    if (state.isCustomIntroEnabled) {
        SplashContent(state = state, onComplete = onComplete)
    } else {
        SplashVideoContent(onComplete = onComplete)
    }

}

@Composable
fun SplashVideoContent(
    onComplete: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        SplashVideoView(onComplete)
    }
}

@Composable
fun SplashVideoView(
    onComplete: () -> Unit = {}
) {
    val context = LocalContext.current
    // The factory runs when the VideoView is created, so the source is set and playback starts
    // there, not on each recomposition.
    AndroidView(
        factory = {
            VideoView(context).apply {
                setVideoURI(Uri.parse("android.resource://${context.packageName}/${R.raw.ue_intro}"))
                setOnCompletionListener { onComplete() }
                start()
            }
        }
    )

    DisposableEffect(Unit) {
        onDispose {}
    }
}

@Composable
fun SplashContent(
    state: SplashState,
    onComplete: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background),
        contentAlignment = Alignment.Center
    ) {
        CustomSplashAnimationView(state, onComplete)
    }
}

@Composable
fun CustomSplashAnimationView(
    state: SplashState,
    onComplete: () -> Unit = {}
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(state.introLottieUrl))
    val progress by animateLottieCompositionAsState(composition)

    DisposableEffect(Unit) {
        // Returning a no-op disposal means no MediaPlayer is created when audio is off or no audio
        // URL is set.
        if (!state.isIncludeAudio || state.introAudioUrl.isEmpty()) return@DisposableEffect onDispose {}
        val mediaPlayer = MediaPlayer().also {
            it.setDataSource(state.introAudioUrl)
            it.setOnPreparedListener(MediaPlayer.OnPreparedListener { player -> player.start() })
            // Preparation does not block composition, and playback starts only after the prepared
            // listener fires.
            it.prepareAsync()
        }
        // Returned as the disposal result, so leaving composition stops and releases the player.
        // The Unit key keeps later state changes from rebuilding it.
        VideoPlayerHandle(mediaPlayer)
    }

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier.fillMaxSize()
    )

    // Keyed on progress, so the check reruns on each new value and onComplete fires at 1f.
    LaunchedEffect(progress) {
        if (progress == 1f) onComplete()
    }
}

private class VideoPlayerHandle(val player: MediaPlayer) : DisposableEffectResult {
    override fun dispose() {
        // The player is stopped only while playing, but it is released in every case.
        if (player.isPlaying) {
            player.stop()
        }
        player.release()
    }
}
