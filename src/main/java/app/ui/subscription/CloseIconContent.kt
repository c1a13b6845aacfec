/*
 * Holds one shared composable lambda that draws the close drawable as an icon, with the localized
 * close label as its accessibility description.
 */
package app.ui.subscription

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import localization.localizedString
import tv.app1001.android.R

internal object CloseIconContent {
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = localizedString(R.string.close)
        )
    }
}
