/*
 * Declares the category deep-link pattern and its three string arguments. Each argument defaults
 * to an empty string, so a link without the type or title query values still matches, and
 * CategoryDestination reads empty strings for them.
 */
package categories

import androidx.navigation.NavType
import androidx.navigation.navArgument
import navigation.Destination
import app.links.createDeepLinks as routeListOf

object CategoryNavigation : Destination {
    val deepLinks = routeListOf("category/{categoryId}?type={categoryType}&title={categoryTitle}", emptyList())
    val navArguments = listOf(
        navArgument(
            name = "categoryId",
            builder = {
                type = NavType.StringType
                defaultValue = ""
            }
        ),
        navArgument(
            name = "categoryType",
            builder = {
                type = NavType.StringType
                defaultValue = ""
            }
        ),
        navArgument(
            name = "categoryTitle",
            builder = {
                type = NavType.StringType
                defaultValue = ""
            }
        ),
    )
}
