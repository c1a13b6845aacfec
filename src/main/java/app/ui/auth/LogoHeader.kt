package app.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

/**
 * Draws optional caller content and then the app logo centered in a box that fills the space.
 */
@Composable
fun LogoHeader(
    content: @Composable (() -> Unit)? = null
) {
    // The content is emitted before the box as a sibling, not inside it.
    if (content != null) {
        content()
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The null description marks the logo as decorative, and the unspecified tint keeps the
        // drawable's own colors.
        Icon(
            painter = painterResource(R.drawable.logo_1001),
            contentDescription = null,
            modifier = Modifier.width(30.dp).fillMaxSize(),
            tint = Color.Unspecified
        )
    }
}
