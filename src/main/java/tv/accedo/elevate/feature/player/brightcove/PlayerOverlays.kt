/*
 * Draws the overlays shown on top of the video player, each read from one PlayerViewState: ad
 * controls with play/pause, mute, a progress slider and a countdown; a skip intro button and an up
 * next countdown, grouped by SeekBar; and a loading spinner. The composables keep no player state
 * of their own. Each returns early or hides through AnimatedControls according to flags in the
 * state. User actions go back out through the callbacks passed in. Skip intro and up next both
 * animate their bottom padding to 84dp while the media controls are visible, so they sit above
 * those controls.
 */
package tv.accedo.elevate.feature.player.brightcove

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.components.PrimaryButton as ActionButton
import localization.localizedString
import player.ui.PlayerViewState
import app.theme.LocalAppColors
import tv.app1001.android.R

@Composable
fun AdsOverlay(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    toggleAdsPlayPause: () -> Unit,
    toggleAdsMuteUnMute: () -> Unit,
) {
    // Nothing is composed at all when ad controls are off, so the ad row takes no space outside
    // ads.
    if (playerViewState.showAdsControls.not()) return

    // The plural label is used only when totalAds is above 1, so a count of 0 or 1 gets the
    // singular label.
    val adsText = if (playerViewState.totalAds > 1) localizedString(R.string.Ads) else localizedString(R.string.ad)

    val adPlayCurrentPosition = playerViewState.adProgress
    // The remembered text is keyed on adProgress, so it is rebuilt each time progress changes.
    // adProgress is divided by 1000 while adDuration is not, so the code treats the first as
    // milliseconds and the second as seconds. For example, adDuration 30 and adProgress 22000 give
    // 8, shown as "00 : 08". The minutes part is always "00", and only values below 10 get a
    // leading zero.
    val timeRemaining = remember(adPlayCurrentPosition) {
        val timeRemain = (playerViewState.adDuration - adPlayCurrentPosition / 1000).toInt()
        mutableStateOf("00 : ${if (timeRemain < 10) "0" else ""}$timeRemain")
    }
    val sliderPosition = remember { mutableStateOf(0f) }

    Column(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pushes the ad controls to the bottom
        Spacer(modifier = Modifier.weight(1f))
        // The caller's modifier goes on this control row, not on the Column, which uses its own
        // fixed width and padding.
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Button(
                onClick = toggleAdsPlayPause,
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                // The pause icon shows while the ad plays and the play icon shows while it is
                // paused. Both cases share the one toggle callback.
                val icon = if (playerViewState.adPlaying) {
                    painterResource(R.drawable.ic_pause)
                } else {
                    painterResource(R.drawable.ic_play)
                }
                Image(icon, contentDescription = null)
            }
            Button(
                onClick = toggleAdsMuteUnMute,
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                // The muted speaker icon shows when adMute is true. Otherwise the unmuted icon
                // shows.
                val icon = if (playerViewState.adMute) {
                    painterResource(R.drawable.ic_vol_mute)
                } else {
                    painterResource(R.drawable.ic_vol_unmute)
                }
                Image(icon, contentDescription = null)
            }
            // The thumb position is recomputed from adProgress on every recomposition, in seconds
            // within 0 to adDuration. The slider therefore follows playback rather than any value
            // stored from dragging.
            Slider(
                value = (adPlayCurrentPosition / 1000).toFloat(),
                onValueChange = {
                    sliderPosition.value = it
                },
                valueRange = 0f..playerViewState.adDuration.toFloat(),
                modifier = Modifier.padding(8.dp).weight(1f),
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.primary,
                    activeTrackColor = MaterialTheme.colors.primary,
                    inactiveTrackColor = MaterialTheme.colors.onSurface
                ),
            )
            Text(
                text = timeRemaining.value,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onSurface
            )
            // Shows the ad's place in the break, for example "2 / 3" followed by the plural label.
            Text(
                text = "${playerViewState.currentAdPosition} / ${playerViewState.totalAds} $adsText",
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onSurface
            )
        }
    }
}

@Composable
fun SeekBar(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    seekVideoTo: (Long) -> Unit,
) {
    // The skip intro and up next overlays don't show while an ad is playing
    if (playerViewState.adPlaying) return

    // Both overlays are stacked in one full-size Box and receive the same caller modifier, so any
    // alignment it carries applies to each of them.
    Box(modifier = Modifier.fillMaxSize()) {
        // A click jumps playback to introEndTimeMs through the seek callback.
        SkipIntroButton(
            playerViewState,
            modifier,
            onClick = { seekVideoTo(playerViewState.introEndTimeMs) }
        )
        UpNextCountdown(playerViewState, modifier)
    }
}

@Composable
fun LoadingOverlay(
    videoState: VideoErrorState,
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
) {
    // The spinner shows only while the error state is Idle and the up next countdown is hidden.
    // Any other error state, or a running countdown, suppresses it.
    if (videoState != VideoErrorState.Idle || playerViewState.nextEpisodeCounterVisibility)
        return
    CircularProgressIndicator(
        modifier = modifier.size(56.dp),
        color = LocalAppColors.current.primary
    )
}

@Composable
fun UpNextCountdown(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
) {
    // Moves up while the media controls are shown
    val bottomPadding by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) 84.dp else 0.dp,
        label = ""
    )
    // The countdown stays hidden during ad controls, even when its own visibility flag is set.
    val isVisible = playerViewState.nextEpisodeCounterVisibility
        && (playerViewState.showAdsControls == false)

    // A fixed 20dp padding is applied first, then the animated bottom padding, which slides the
    // card between 20dp and 104dp from the bottom.
    AnimatedControls(
        visible = isVisible,
        modifier = modifier.padding(20.dp).padding(bottom = bottomPadding)
    ) {
        // The card applies the caller's modifier a second time, inside the animated wrapper. The
        // clip, background and border share the same 10dp rounded shape so their edges line up.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black, RoundedCornerShape(10.dp))
                .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(10.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val inSeconds = localizedString(R.string.next_episode_in)
                Text(
                    text = inSeconds,
                    modifier = Modifier,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
                // A 24dp circle with a primary-coloured outline holds the remaining seconds.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .border(1.dp, MaterialTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred line height with no trimming keeps the digits vertically centred
                    // inside the small circle.
                    Text(
                        text = playerViewState.timeRemainingForNextEpisodeSec.toString(),
                        modifier = Modifier,
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.button.copy(
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * The offset lambdas return the content's full height. The controls therefore start and end
 * exactly one height below their resting place while fading.
 */
@Composable
fun AnimatedControls(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Slides in from below and out downwards, fading at the same time
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        content = content
    )
}

@Composable
fun SkipIntroButton(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Moves up while the media controls are shown
    val bottomPadding by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) 84.dp else 0.dp,
        label = ""
    )
    // Visible only when the state asks for the button and no ad controls are shown, matching the
    // rule used by the up next countdown.
    AnimatedControls(
        visible = playerViewState.skipIntroButtonVisibility && !playerViewState.showAdsControls,
        modifier = modifier.padding(20.dp).padding(bottom = bottomPadding)
    ) {
        // The button label comes from the localized string resource and is passed to the shared
        // primary button at a fixed 150dp width.
        val skipIntroText = localizedString(R.string.skipIntroText)
        ActionButton(
            modifier = Modifier.width(150.dp),
            text = skipIntroText,
            onClick = onClick
        )
    }
}
