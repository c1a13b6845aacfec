/*
 * Picks a card aspect ratio for a container template. Carousels and grids go by item type, and
 * heroes use the hero ratio. Category and ContinueWatching ratios depend on the screen width in dp
 * read from LocalConfiguration, so both functions must run inside composition.
 */
package ui.modular.containers

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.theme.AspectRatios
import tv.accedo.elevate.domain.model.cms.Container

class ContainerCardSizer(private val containerType: Container.Template) {
    @Composable
    fun resolveTemplateAspectRatio(): Float {
        return when (val template = containerType) {
            is Container.Template.Carousel -> aspectRatioFor(template.itemType)
            is Container.Template.Grid -> aspectRatioFor(template.itemType)
            is Container.Template.Hero -> AspectRatios.hero()
        }
    }

    @Composable
    private fun aspectRatioFor(type: Container.ItemType): Float {
        return when (type) {
            // For example, a width of 1300 dp gives 1.4509804f, and widths of 1440 dp and above
            // fall back to 1.7843137f.
            Container.ItemType.Category -> when (LocalConfiguration.current.screenWidthDp) {
                in 0..<1240 -> 1.7843137f
                in 1240..<1440 -> 1.4509804f
                else -> 1.7843137f
            }

            // Unlike Category, widths of 1440 dp or more get 0.6666667f here instead of the
            // narrow-screen ratio.
            Container.ItemType.ContinueWatching -> when (LocalConfiguration.current.screenWidthDp) {
                in 0..<1240 -> 1.7886178f
                in 1240..<1440 -> 1.4509804f
                else -> 0.6666667f
            }

            Container.ItemType.Portrait,
            Container.ItemType.MovieRecommendations,
            -> AspectRatios.portrait()

            Container.ItemType.Wide,
            Container.ItemType.ShowRecommendations,
            -> AspectRatios.wide()
        }
    }
}
