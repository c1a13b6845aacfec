/*
 * Hosts the player screen. It collects both view-model flows with lifecycle awareness and reads
 * the music-stream volume once. It calls syncVolume again whenever the volume-up or volume-down
 * event value changes.
 */
package player.ui

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import app.premium.ThemedSurface

@Composable
fun AudioVolumeContent(activity: PlayerActivity) {
  val state = activity.viewModel.state.collectAsStateWithLifecycle()
  val playerState = activity.viewModel.videoState.collectAsStateWithLifecycle()
  val audioManager: AudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  // remember keeps this first reading across recompositions, so the stream volume is read only
  // when the composable first enters composition.
  val volume = remember { mutableStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
  LaunchedEffect(state.value.volumeUpEvent, state.value.volumeDownEvent) {
    syncVolume(audioManager, state, volume)
  }
  ThemedSurface.render {
    PlayerScaffold(state = state, activity = activity, mediaState = playerState)
  }
}
