/*
 * Composable label showing the localized "more like this" string in body1 style, tinted with the
 * theme's selected-text color while the pager's current page equals index and a fixed color
 * otherwise.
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
fun MoreLikeThisLabel(pagerState: PagerState, index: Int) {
    Text(
        text = stringResource(R.string.moreLikeThis),
        color = if (pagerState.currentPage == index) {
            LocalAppColors.current.selectedText
        } else {
            Color(0xFFA3A4AC)
        },
        style = MaterialTheme.typography.body1
    )
}
