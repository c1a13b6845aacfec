/*
 * Lays out every login step the same way: a column filling the screen holds a top group (logo,
 * header and content, stacked and centred) and the actions below it. The spare height goes between
 * the two, so the actions sit at the bottom edge.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.login.ui.login.screenHorizontalPadding
import tv.app1001.android.R

/**
 * Frame of the login steps: the logo, then [header] and [content], with [actions] at the bottom.
 */
@Composable
fun BaseLoginScreen(
    actions: @Composable () -> Unit,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = screenHorizontalPadding, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Only this inner column centres its children; the actions keep the outer column's default
        // start alignment.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The logo is decorative, so it has no content description, and it is fixed at 88 by
            // 37 dp.
            Image(
                painter = painterResource(R.drawable.logo_1001),
                contentDescription = null,
                modifier = Modifier.size(88.dp, 37.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            header()
            Spacer(modifier = Modifier.height(16.dp))
            content()
        }
        actions()
    }
}
