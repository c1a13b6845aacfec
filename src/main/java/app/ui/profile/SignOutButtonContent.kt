/*
 * Holds one row-content lambda that shows the localized sign-out label at 16 sp in the theme's
 * primary colour. The lambda is created once, while the string and colour are read again on each
 * composition.
 */
package app.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import localization.localizedString as getString
import tv.app1001.android.R
import app.theme.LocalAppColors as LocalThemeColors

object SignOutButtonContent {
    val INSTANCE: @Composable RowScope.() -> Unit = {

        val text = getString(R.string.signOut)
        Text(
            text,
            fontSize = 16.sp,
            color = LocalThemeColors.current.primary,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
