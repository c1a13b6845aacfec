/*
 * Renders a profile settings screen with the current locale, a download-only-on-Wi-Fi switch and a
 * sign-out button, all driven by ProfileViewModel. The screen collects the view model's uiState
 * and sends every user action back through processEvent as a ProfileEvent, so no control changes
 * state on its own. Colors come from the page's color map applied through AppTheme, and horizontal
 * padding depends on screen width. When the state reports a finished logout, an effect calls the
 * caller's onLogoutSuccess callback.
 */
package tv.accedo.elevate.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.AppTheme
import app.theme.LocalAppColors as LocalThemeColors
import app.ui.components.LoadingIndicator
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

/**
 * Profile screen
 *
 * @param page page metadata
 * @param openLanguageSelectionDialog callback for language selection dialog
 */
@Composable
fun ProfileScreen(
    page: Page,
    viewModel: ProfileViewModel = hiltViewModel(),
    openLanguageSelectionDialog: () -> Unit,
    onLogoutSuccess: () -> Unit,
) {
    // Collection is lifecycle-aware, so state updates are only gathered while the screen's
    // lifecycle is at least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Children receive this method reference rather than the view model, so they can only emit
    // events.
    val eventSink = viewModel::processEvent
    val themeColors = LocalThemeColors.current.fromPage(page.colorsMap)

    AppTheme(colors = themeColors) {
        // Screen width is in dp, so the padding below is also in dp.
        val screenWidth = LocalConfiguration.current.screenWidthDp
        val paddingFactor = 32 // Define the padding factor
        // Integer math before the conversion, for example 1000 dp gives 1000 * 32 / 100 = 320 per
        // side and 905 gives 289, because 289.6 is truncated; 904 or 1440 and above give 0.
        val padding: Float = when {
            screenWidth in 905..1439 -> { // Medium screens
                (screenWidth * paddingFactor / 100).toFloat()
            }
            else -> 0f // No padding for other screen size
        }
        Box(modifier = Modifier.fillMaxSize()
            .padding(horizontal = padding.dp)
            .navigationBarsPadding()) {
            Column(verticalArrangement = Arrangement.Top) {
                Spacer(modifier = Modifier
                    .fillMaxWidth().height(16.dp))
                ProfileItem(
                    label = state.selectedLocale.displayName,
                    onClick = openLanguageSelectionDialog,
                )
                Divider()
                Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // Weight 1 lets the label take all leftover width, pushing the switch to the
                    // row's end.
                    Text(stringResource(R.string.downloadOnlyOnWifi), Modifier.weight(1f))
                    Switch(
                        checked = state.isDownloadOnlyOnWifi,
                        onCheckedChange = { eventSink(ProfileEvent.ToggleEvent(it)) },
                        Modifier.align(Alignment.CenterVertically),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = MaterialTheme.colors.primary,
                            checkedTrackColor = MaterialTheme.colors.secondary,
                            uncheckedThumbColor = MaterialTheme.colors.secondary,
                            uncheckedTrackColor = MaterialTheme.colors.onSurface,
                        ),
                    )
                }
                Spacer(modifier = Modifier.height(20.dp)
                    .fillMaxWidth())
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        Button(onClick = { eventSink(ProfileEvent.LogoutEvent) }) {
                            Text(stringResource(R.string.signOut))
                        }
                    }
                }
            }
            // Drawn after the Column inside the same Box, so the indicator sits on top of the
            // content while a logout runs.
            if (state.isLoading) {
                LoadingIndicator()
            }
        }
        // Keyed on the flag, so the effect restarts only when the flag changes and recomposition
        // alone does not call onLogoutSuccess again.
        LaunchedEffect(state.isLogoutSuccess) {
            // The comparison with true works whether the flag is a plain or a nullable Boolean.
            if (state.isLogoutSuccess == true) {
                onLogoutSuccess()
            }
        }
    }
}

/**
 * Composable for profile item.
 *
 * @param label label of the item
 * @param onClick click event
 * @param modifier modifier of the item
 */
@Composable
private fun ProfileItem(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable comes before padding, so taps on the padded area also trigger onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                vertical = 8.dp,
                horizontal = 16.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Only one reference is needed; the label is pinned to the top-start corner of the
            // layout.
            val (labelRef) = createRefs()

            Text(
                label,
                Modifier.constrainAs(labelRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            )
        }
    }
}
