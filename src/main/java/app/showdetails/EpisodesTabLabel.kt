/*
 * Renders the episodes tab title in the theme primary color when the pager's current page equals
 * this tab's page, and in a fixed color literal otherwise.
 */
package app.showdetails

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import com.google.accompanist.pager.PagerState
import tv.app1001.android.R

@Composable
internal fun EpisodesTabLabel(
    pagerState: PagerState,
    page: Int,
) {
    Text(
        text = stringResource(R.string.episodes),
        color = if (pagerState.currentPage == page) LocalAppColors.current.primary else Color(
            0xFFA3A4AC
        ),
        style = MaterialTheme.typography.body1
    )
}
