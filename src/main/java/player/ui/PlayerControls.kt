/*
 * Draws the on-screen player controls in Jetpack Compose: ControlsOverlay places TopBar at the top
 * of a full-size box and ControlsLayout at its bottom centre, and the other functions are pieces
 * of those two. No function holds state of its own; each reads PlayerViewState and
 * MediaControlViewState and passes user actions back up through callbacks that default to doing
 * nothing. isLiveContent decides most of what appears. Live playback shows a badge and a full,
 * fixed slider, while other content shows time labels, rewind, fast-forward and share, plus the
 * autoplay switch when it is not a trailer.
 */
package player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.TopBarAccessory
import events.PlayerEvents
import localization.localizedString
import app.theme.AppTheme
import tv.app1001.android.R

/**
 * Emits nothing for live content or trailers. A tap on the row and the switch itself both report
 * the opposite of isAutoPlayNext. Because checked is read straight from playerState, the switch
 * only moves once the caller updates that state.
 */
@Composable
fun AutoPlayToggle(
    playerState: PlayerViewState,
    autoPlayChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    if (playerState.isLiveContent.not() && playerState.isTrailer.not()) {
        Row(
            modifier = modifier.clickable { autoPlayChanged(!playerState.isAutoPlayNext) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = localizedString(R.string.autoplay),
                modifier = Modifier,
                color = Color.LightGray,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // The track behind the switch follows the current autoplay state
            val trackColor = if (playerState.isAutoPlayNext) {
                AppTheme.colors.primary
            } else {
                AppTheme.colors.inactive
            }
            // The 38 by 24 dp box has 50 percent rounded corners, so it draws a pill behind the 34
            // dp wide switch, tinted with the same primary or inactive colour the switch uses for
            // its own track.
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .width(38.dp)
                    .clip(RoundedCornerShape(50))
                    .background(trackColor, RoundedCornerShape(50))
            ) {
                Switch(
                    checked = playerState.isAutoPlayNext,
                    onCheckedChange = autoPlayChanged,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(34.dp)
                        .height(24.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppTheme.colors.background,
                        checkedTrackColor = AppTheme.colors.primary,
                        uncheckedThumbColor = AppTheme.colors.background,
                        uncheckedTrackColor = AppTheme.colors.inactive
                    )
                )
            }
        }
    }
}

/**
 * Stacks the live slider or spacer, the time labels and the transport row on the theme background
 * across the full width. onVolume receives the column's measured height in pixels whenever its
 * layout position is reported. onSeek is handed to AutoPlayToggle, so it receives the new autoplay
 * value.
 */
@Composable
fun ControlsLayout(
    modifier: Modifier = Modifier,
    playerState: PlayerViewState,
    controlViewState: MediaControlViewState,
    playPauseIcon: Painter,
    onPlayPause: () -> Unit = {},
    onRewind: () -> Unit = {},
    onFastForward: () -> Unit = {},
    onSeek: (Boolean) -> Unit = {},
    onVolume: (Int) -> Unit = {}
) {
    // Player controls always use a left-to-right layout
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .onGloballyPositioned { onVolume(it.size.height) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingIndicator(playerState)
            TimeLabels(playerState, controlViewState.progress, controlViewState.duration)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
            ) {
                // The transport row is centred in the box while the autoplay toggle is aligned to
                // its end, so both share one line. The 56 dp spacing applies only between the
                // buttons actually shown, which for live content is just play/pause.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(56.dp)
                ) {
                    // Rewind and fast-forward are left out for live content, as there is no fixed
                    // timeline to step through.
                    if (playerState.isLiveContent.not()) {
                        IconButton(onClick = onRewind, modifier = Modifier.size(28.dp)) {
                            Icon(imageVector = Icons.Filled.KeyboardArrowLeft, contentDescription = null)
                        }
                    }
                    // Play/pause is always shown as a 48 dp primary circle, and its icon comes
                    // from the caller, so this layout never decides between play and pause itself.
                    IconButton(
                        onClick = onPlayPause,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(AppTheme.colors.primary, CircleShape)
                    ) {
                        Icon(painter = playPauseIcon, contentDescription = null)
                    }
                    if (playerState.isLiveContent.not()) {
                        IconButton(onClick = onFastForward, modifier = Modifier.size(28.dp)) {
                            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    }
                }
                // Arguments are positional here: playerState, then onSeek as the change callback,
                // then the end-aligned modifier with 10 dp side padding.
                AutoPlayToggle(
                    playerState,
                    onSeek,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 10.dp)
                )
            }
        }
    }
}

/**
 * Draws a bordered badge with a small dot and the localized live label, but only for live content.
 * TopBar places it beside the back button.
 */
@Composable
fun LiveBadge(playerState: PlayerViewState) {
    if (playerState.isLiveContent) {
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .border(BorderStroke(1.dp, AppTheme.colors.live), RoundedCornerShape(10.dp))
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "null",
                    modifier = Modifier
                        .size(10.dp)
                        .background(AppTheme.colors.live, CircleShape),
                    tint = Color.Green
                )
                Text(
                    text = localizedString(R.string.live),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(color = Color.LightGray)
                )
            }
        }
    }
}

/**
 * Fills the screen below a 28 dp top inset and passes its arguments through unchanged. The top bar
 * callbacks go to TopBar, and the rest go positionally to ControlsLayout, so their order here must
 * match ControlsLayout's parameter list.
 */
@Composable
fun ControlsOverlay(
    playerState: PlayerViewState,
    playPauseIcon: Painter,
    controlViewState: MediaControlViewState,
    onBack: () -> Unit = {},
    onShare: () -> Unit = {},
    onSettings: () -> Unit = {},
    onPlayPause: () -> Unit = {},
    onRewind: () -> Unit = {},
    onFastForward: () -> Unit = {},
    onSeek: (Boolean) -> Unit = {},
    onVolume: (Int) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 28.dp)
    ) {
        TopBar(playerState, onBack, onShare, onSettings)
        ControlsLayout(
            Modifier.align(Alignment.BottomCenter),
            playerState,
            controlViewState,
            playPauseIcon,
            onPlayPause,
            onRewind,
            onFastForward,
            onSeek,
            onVolume
        )
    }
}

/**
 * Puts the already-formatted progress at the left edge and duration at the right; live content
 * gets no labels. Because ControlsLayout forces left-to-right, progress stays on the left even in
 * right-to-left locales.
 */
@Composable
fun TimeLabels(playerState: PlayerViewState, progress: String, duration: String) {
    if (!playerState.isLiveContent){
         Row(
             modifier = Modifier
                 .fillMaxWidth()
                 .padding(horizontal = 12.dp),
             horizontalArrangement = Arrangement.SpaceBetween
         ) {
            Text(progress, color = AppTheme.colors.onBackground, style = AppTheme.typography.body.small)
            Text(duration, color = AppTheme.colors.onBackground, style = AppTheme.typography.body.small)
         }
    }
}

/**
 * For live content the slider's value is the constant 1 and its change handler is empty, so
 * dragging cannot move it. Its thumb and both tracks share the primary colour, so it reads as one
 * solid bar.
 */
@Composable
fun LoadingIndicator(playerState: PlayerViewState) {
    if (playerState.isLiveContent) {
        // Live streams show a full, fixed progress bar
        Slider(
            value = 1f,
            onValueChange = {},
            modifier = Modifier.padding(horizontal = 10.dp),
            colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.primary,
                disabledThumbColor = AppTheme.colors.primary,
                activeTrackColor = AppTheme.colors.primary,
                inactiveTrackColor = AppTheme.colors.primary
            )
        )
    } else {
        // Non-live content gets an 18 dp spacer in the slider's place, keeping room above the time
        // labels.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
        )
    }
}


/**
 * An extension on BoxScope so it can align its three parts to the top start, top centre and top
 * end of the box ControlsOverlay provides. These parts are the back button with the live badge,
 * the title, and the action buttons.
 */
@Composable
fun BoxScope.TopBar(
    playerState: PlayerViewState,
    onBack: () -> Unit = {},
    onShare: () -> Unit = {},
    onSettings: () -> Unit = {}
) {
    // The settings button is only offered when there are tracks to choose from
    val hasTracks by remember(playerState.audioTracks, playerState.subtitleTracks, playerState.qualityTracks) {
        // remember is keyed on the three track lists, so the derived flag is rebuilt when any of
        // them is replaced. It is true when at least one of audio, subtitle or quality tracks is
        // non-empty.
        derivedStateOf {
            playerState.audioTracks.isNotEmpty() ||
                playerState.subtitleTracks.isNotEmpty() ||
                playerState.qualityTracks.isNotEmpty()
        }
    }
    Row(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(28.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.primary, CircleShape)
                .clickable {
                    onBack()
                    // One tap does two things: onBack runs first, then BackPressedEvent is sent
                    // through the instance returned by PlayerEvents.getInstance().
                    PlayerEvents.getInstance().send(BackPressedEvent)
                },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppTheme.colors.onBackground)
        )
        LiveBadge(playerState)
    }
    // The title falls back to an empty string when media or its asset is null, so the text is
    // still laid out at the top centre.
    Text(
        text = playerState.media?.asset?.title ?: "",
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 8.dp),
        color = AppTheme.colors.onBackground
    )
    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = 16.dp)
    ) {
        // TopBarAccessory is always drawn first in the end row, ahead of the optional settings and
        // share buttons.
        TopBarAccessory()
        if (hasTracks) {
            IconButton(onClick = onSettings, modifier = Modifier.size(36.dp)) {
                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
            }
        }
        // Share is offered only for regular content, meaning neither a trailer nor a live stream.
        if (!playerState.isTrailer && !playerState.isLiveContent) {
            IconButton(onClick = onShare, modifier = Modifier.size(36.dp)) {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            }
        }
    }
}
