/*
 * Holds the twelve slot composables of the details layout from construction. When invoked inside
 * composition, it passes them unchanged to DetailsScreen, imported here as DetailsLayout. A whole
 * screen setup can thus be built once and drawn later with a single call.
 */
package app.ui.subscription

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import app.ui.subscription.DetailsScreen as DetailsLayout

class DetailsScreenLambda(
    private val topBar: @Composable () -> Unit,
    private val headerImage: @Composable (BoxScope.() -> Unit),
    private val title: @Composable (() -> Unit),
    private val info: @Composable (() -> Unit),
    private val buttons: @Composable (() -> Unit),
    private val description: @Composable (() -> Unit),
    private val director: @Composable (() -> Unit),
    private val producer: @Composable (() -> Unit),
    private val country: @Composable (() -> Unit),
    private val provider: @Composable (() -> Unit),
    private val cast: @Composable (() -> Unit),
    private val dynamicContent: @Composable (() -> Unit),
) {
    /**
     * Because invoke is a composable operator, an instance can be called as instance() from any
     * composable, and every call uses the same stored slots.
     */
    @Composable
    operator fun invoke() {
        DetailsLayout(
            topBar = topBar,
            headerImage = headerImage,
            title = title,
            info = info,
            buttons = buttons,
            description = description,
            director = director,
            producer = producer,
            country = country,
            provider = provider,
            cast = cast,
            dynamicContent = dynamicContent,
        )
    }
}
