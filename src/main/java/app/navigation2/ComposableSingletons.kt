/*
 * Holds composable lambdas as top-level values, so each is created once and the same instance is
 * reused. They provide a snackbar host that draws every message with PremiumSnackbar and stays
 * above the navigation bar, and a family-mode label made of an icon and a localized name.
 */
package app.navigation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PremiumSnackbar
import localization.localizedString as localizedStringResource
import app.theme.AppTheme
import tv.app1001.android.R

val `lambda-1`: @Composable (SnackbarData) -> Unit = { it: SnackbarData -> PremiumSnackbar(it) }

/**
 * Passes lambda-1 as the snackbar slot, so each message this host shows is drawn by
 * PremiumSnackbar. The navigation-bar padding keeps it clear of the system bar.
 */
val `lambda-2`: @Composable (SnackbarHostState) -> Unit = { it: SnackbarHostState ->
    SnackbarHost(
        hostState = it,
        modifier = Modifier.navigationBarsPadding(),
        snackbar = `lambda-1`,
    )
}

/**
 * The label takes its content size plus 24dp horizontal and 8dp vertical padding; the icon and
 * text sit 8dp apart, centred vertically.
 */
val `lambda-3`: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 24.dp, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the text share the theme's foreground colour.
            Icon(
                painter = painterResource(R.drawable.ic_family_mode),
                contentDescription = "icon",
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.foreground
            )
            Text(
                text = localizedStringResource(R.string.familyModeFeatureName),
                color = AppTheme.colors.foreground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
