/*
 * Turns an ApplicationStatus into a full-screen message and draws it. StatusErrorScreen picks an
 * icon, title, description and button label for the status, then passes them to
 * AppInitErrorScreen. AppInitErrorScreen lays them out as a centered column inside
 * ThemedSurface.render and leaves out any text part that is null or empty. A button tap reports
 * the status through onStatusChange and disables the button for five seconds, using remembered
 * state and a scope bound to composition.
 */
package app.init.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton as PremiumButton
import app.premium.ThemedSurface
import app.theme.Palette as ColorPalette
import app.theme.Dimens
import app.theme.LocalAppColors as LocalThemeColors
import app.tracking.trackEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.app1001.android.R

/**
 * With every default in place, only the generic error icon and the two spacers appear, because
 * title, description and button are each dropped when their string is null or empty.
 */
@Composable
internal fun AppInitErrorScreen(
    @DrawableRes iconResId: Int = R.drawable.generic_error,
    title: String? = null,
    description: String? = null,
    buttonText: String? = null,
    buttonEnabled: Boolean = false,
    onButtonClick: () -> Unit = {}
) {
    // themeColors is read inside the render lambda, so it takes whatever LocalThemeColors value is
    // current at that point in composition.
    ThemedSurface.render {
        val themeColors = LocalThemeColors.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The 68.dp side padding narrows both the text and the full-width button. The
            // surrounding Box centers the whole column on screen.
            Column(
                modifier = Modifier.padding(horizontal = 68.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The null contentDescription leaves the icon without spoken text, so the title
                // and description carry the message.
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp),
                )
                // Both spacers are always emitted, so at least 30 + 40 = 70.dp separates the icon
                // from the button even when there is no title or description.
                Spacer(modifier = Modifier.size(30.dp))

                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = Dimens.titleBottomPadding),
                        color = themeColors.textPrimary,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h4,
                    )
                }
                if (!description.isNullOrEmpty()) {
                    // The description color comes from the same textPrimary as the title, passed
                    // through withAlpha80.
                    Text(
                        text = description,
                        color = ColorPalette.withAlpha80(themeColors.textPrimary),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2,
                    )
                }
                Spacer(modifier = Modifier.size(40.dp))

                if (!buttonText.isNullOrEmpty()) {
                    PremiumButton(
                        modifier = Modifier.fillMaxWidth(),
                        enabled = buttonEnabled,
                        text = buttonText,
                        onClick = onButtonClick,
                    )
                }
            }
        }
    }

    // The event is sent once each time this screen enters composition, not on every
    // recomposition.
    trackEvent("Error Dialog", "error")
}

/**
 * Each `when` below is used as an expression over the enum with no else branch. Adding an
 * ApplicationStatus constant therefore fails to compile until all four mappings handle it.
 */
@Composable
fun StatusErrorScreen(
    status: ApplicationStatus = ApplicationStatus.ERROR,
    onStatusChange: (ApplicationStatus) -> Unit = {},
    showContinue: Boolean = true
) {
    // The flag survives recomposition but starts again at false if the screen leaves composition
    // and comes back.
    var isButtonEnabled by remember { mutableStateOf(false) }
    // The scope is cancelled when the screen leaves composition, so a pending reset is dropped
    // together with the state it would change.
    val coroutineScope = rememberCoroutineScope()

    // ACTIVE and MAINTENANCE share the settings icon, and four statuses share the generic error
    // icon.
    val icon: Int = when (status) {
        ApplicationStatus.ACTIVE,
        ApplicationStatus.MAINTENANCE -> R.drawable.settings

        ApplicationStatus.NO_OP,
        ApplicationStatus.ERROR,
        ApplicationStatus.SIDELOADED,
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> R.drawable.generic_error

        ApplicationStatus.OFFLINE -> R.drawable.wifi_off

        ApplicationStatus.GEOBLOCKED -> R.drawable.location_off

        ApplicationStatus.VPN_CONNECTED -> R.drawable.no_network
    }

    // GEOBLOCKED has no title and also no button, so it shows only the location_off icon and the
    // geoblock description, with nothing to tap.
    val title: String? = when (status) {
        ApplicationStatus.ACTIVE,
        ApplicationStatus.GEOBLOCKED -> null

        ApplicationStatus.FIREBASE_TOKEN_ERROR,
        ApplicationStatus.ERROR,
        ApplicationStatus.NO_OP -> stringResource(id = R.string.genericErrorTitle)

        ApplicationStatus.MAINTENANCE -> stringResource(id = R.string.maintenceErrorTitle)
        ApplicationStatus.SIDELOADED -> stringResource(id = R.string.appIsSideloadedTitle)
        ApplicationStatus.OFFLINE -> stringResource(id = R.string.noInternetErrorTitle)
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.vpnErrorMessageTitle)
    }

    // ACTIVE is the only status whose title, description and button are all null, which leaves
    // just the settings icon. NO_OP pairs the generic title with the maintenance description.
    val description: String? = when (status) {
        ApplicationStatus.ACTIVE -> null

        ApplicationStatus.MAINTENANCE,
        ApplicationStatus.NO_OP -> stringResource(id = R.string.maintenceErrorDescription)

        ApplicationStatus.ERROR -> stringResource(id = R.string.genericErrorDescription)
        ApplicationStatus.SIDELOADED -> stringResource(id = R.string.appIsSideloadedDescription)
        ApplicationStatus.OFFLINE -> stringResource(id = R.string.noInternetErrorDescription)
        ApplicationStatus.GEOBLOCKED -> stringResource(id = R.string.geoblockErrorDescription)
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.vpnErrorMessage)
        ApplicationStatus.FIREBASE_TOKEN_ERROR -> stringResource(id = R.string.error_no_backend)
    }

    // Every label here leads to the same onStatusChange(status) call, including logout for
    // FIREBASE_TOKEN_ERROR. What the tap does is decided by the caller from the status.
    val buttonText: String? = when (status) {
        ApplicationStatus.ACTIVE,
        ApplicationStatus.GEOBLOCKED -> null

        ApplicationStatus.FIREBASE_TOKEN_ERROR -> stringResource(id = R.string.logout)

        ApplicationStatus.MAINTENANCE,
        ApplicationStatus.ERROR,
        ApplicationStatus.NO_OP,
        ApplicationStatus.OFFLINE,
        ApplicationStatus.VPN_CONNECTED -> stringResource(id = R.string.tryAgain)

        // If showContinue is false, a SIDELOADED screen shows no button and offers no action from
        // here.
        ApplicationStatus.SIDELOADED -> if (showContinue) {
            stringResource(id = R.string.continueButton)
        } else {
            null
        }
    }; AppInitErrorScreen(
        iconResId = icon,
        title = title,
        description = description,
        buttonText = buttonText,
        // The flag marks a tap in the last five seconds: the button is disabled only then.
        buttonEnabled = !isButtonEnabled,
        onButtonClick = {
            isButtonEnabled = true
            onStatusChange(status)
            // Reset the button flag after five seconds
            coroutineScope.launch {
                // Example: a tap at t=0 sets the flag, so buttonEnabled becomes false. At t=5s
                // this coroutine clears the flag and the button is enabled again. Each tap
                // launches its own reset coroutine.
                delay(5000L)
                // Writing the remembered state here triggers recomposition with the button
                // re-enabled.
                isButtonEnabled = false
            }
        }
    )
}
