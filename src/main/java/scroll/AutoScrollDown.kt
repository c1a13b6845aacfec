package scroll

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Scrolls the enclosing scrollable down to the place where this is drawn, once, when it enters
 * the composition.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AutoScrollDown() {
    val requester = remember { BringIntoViewRequester() }
    Spacer(Modifier.height(1.dp).bringIntoViewRequester(requester))
    LaunchedEffect(requester) {
        requester.bringIntoView()
    }
}
