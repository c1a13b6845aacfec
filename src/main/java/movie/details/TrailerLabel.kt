/*
 * Composable label showing the localized trailer string in body1 style, colored with the theme's
 * selected-text color when the pager's current page equals index and a fixed color otherwise.
 */
package movie.details

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors
import localization.localizedString as stringResource
import com.google.accompanist.pager.PagerState
import tv.app1001.android.R

@Composable
fun TrailerLabel(pagerState: PagerState, index: Int) {
    Text(
        text = stringResource(R.string.trailer),
        color = if (pagerState.currentPage == index) {
            LocalAppColors.current.selectedText
        } else {
            Color(0xFFA3A4AC)
        },
        style = MaterialTheme.typography.body1
    )
}
