/*
 * Lays out a details page from caller-supplied composable slots. A header area takes the top 36%
 * of the height and carries the top bar over the header image. Below it, a surface-coloured area
 * is split into two equal-width panes. The left pane scrolls through the text and button slots in
 * a fixed order, and the right pane holds dynamicContent. Both panes keep clear of the bottom
 * system bar.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

@Composable
fun DetailsScreen(
    topBar: @Composable () -> Unit,
    headerImage: @Composable BoxScope.() -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit
) {
    // The header takes 0.36 of the Column's height and the surface fills the rest; on an
    // 800dp-tall screen that gives a 288dp header and 512dp below.
    Column(modifier = Modifier.fillMaxSize()) {
        // The top bar is drawn over the header image
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.36f)
        ) {
            // Box draws later children above earlier ones, so swapping these two calls would hide
            // the top bar under the image.
            headerImage()
            topBar()
        }

        // Colours come from the LocalAppColors composition local, so the surface follows whichever
        // colour set an enclosing provider supplies.
        val colors = LocalAppColors.current
        Surface(color = colors.surface) {
            Box(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    // This one inset feeds both panes: the list uses it as content padding, so its
                    // last item can scroll above the system bar, and the right pane uses it as
                    // plain padding.
                    val bottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()

                    // Both children of the Row get weight 0.5, so they split the width equally.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(0.5f),
                        contentPadding = PaddingValues(bottom = bottomPadding)
                    ) {
                        // Each slot is its own lazy item, so this order is the on-screen order.
                        item { title() }
                        item { info() }
                        item { buttons() }
                        item { description() }
                        item { director() }
                        item { producer() }
                        item { country() }
                        item { provider() }
                        item { cast() }
                    }

                    Box(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(bottom = bottomPadding)
                    ) {
                        // This slot sits outside the LazyColumn, so it does not scroll with the
                        // list.
                        dynamicContent()
                    }
                }
            }
        }
    }
}
