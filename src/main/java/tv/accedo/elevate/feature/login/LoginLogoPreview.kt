/*
 * A composable lambda that draws the logo drawable at a fixed size of 88 by 37 dp.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

/**
 * The null content description marks the image as decorative.
 */
internal val LoginLogoPreview: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.logo_1001),
        contentDescription = null,
        modifier = Modifier.size(88.dp, 37.dp),
    )
}
