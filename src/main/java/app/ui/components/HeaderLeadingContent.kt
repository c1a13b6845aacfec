package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

/** The leading part of a sign-in header: the app logo, in its own colours. */
@Composable
fun HeaderLeadingContent(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.logo_1001),
        contentDescription = null,
        modifier = modifier.size(88.dp, 37.dp),
        tint = Color.Unspecified,
    )
}
