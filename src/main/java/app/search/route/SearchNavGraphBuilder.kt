/*
 * A function object that, when applied to a NavGraphBuilder, registers the "search_destination"
 * route, whose content renders SearchDestinationContent with the stored asset-selection and back
 * callbacks.
 */
package app.search.route

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation2.DetailNavigationRefTwo
import app.navigation2.UpPressRefTen

class SearchNavGraphBuilder(
    val onBackClick: UpPressRefTen,
    val onAssetSelected: DetailNavigationRefTwo
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graphBuilder: NavGraphBuilder) {
        graphBuilder.composable(
            "search_destination",
            content = {
                SearchDestinationContent(
                    onAssetSelected = onAssetSelected,
                    onBackClick = onBackClick
                )
            }
        )
    }
}
