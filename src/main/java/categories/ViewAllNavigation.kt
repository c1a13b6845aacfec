/*
 * Defines the view-all route with five path placeholders, the argument specs navigation uses to
 * parse them, and buildRoute, which fills the placeholders to make a concrete route. Each nested
 * object pairs an argument name with its builder. The route, the argument list and
 * ViewAllDestination therefore all read the same constant.
 */
package categories

import android.net.Uri
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import navigation.Destination

object ViewAllNavigation : Destination {
    /**
     * Each placeholder name must match its *_ARG constant, because buildRoute replaces
     * placeholders by those names and navigation stores each value under that key.
     */
    const val route = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}"
    val arguments = listOf(
        navArgument(
            name = ViewAllTitleArg.TITLE_ARG,
            builder =  ViewAllTitleArg.instance
        ),
        navArgument(
            name = ViewAllQueryArg.QUERY_ARG,
            builder = ViewAllQueryArg.instance
        ),
        navArgument(
            name = ViewAllTypeArg.VIEW_ALL_TYPE_ARG,
            builder = ViewAllTypeArg.instance
        ),
        navArgument(
            name = ViewAllTemplateArg.CONTAINER_TEMPLATE_ARG,
            builder = ViewAllTemplateArg.instance
        ),
        navArgument(
            name = ViewAllLiveArg.LIVE_ARG,
            builder = ViewAllLiveArg.instance
        ),
    )

    /**
     * '/' in the title becomes '_' so it cannot split the path, so "News/Sport" gives
     * "view-all/News_Sport/...". The query is encoded twice: navigation decodes it once when
     * matching the route, and the destination applies Uri.decode to it.
     */
    fun buildRoute(categoryTitle: String, query: String, viewAllType: ViewAllType, itemType: Template, isLiveRails: Boolean): String =
        route.replace("{${ViewAllTitleArg.TITLE_ARG}}", categoryTitle.replace("/","_"))
            .replace("{${ViewAllQueryArg.QUERY_ARG}}", Uri.encode(Uri.encode(query)))
            .replace("{${ViewAllTypeArg.VIEW_ALL_TYPE_ARG}}", viewAllType.string())
            .replace("{${ViewAllTemplateArg.CONTAINER_TEMPLATE_ARG}}", itemType.string())
            .replace("{${ViewAllLiveArg.LIVE_ARG}}", isLiveRails.toString())

    /**
     * The title is the only argument marked nullable, and ViewAllDestination checks it for null
     * before restoring '/'.
     */
    internal object ViewAllTitleArg {
        const val TITLE_ARG = "categoryTitle"
        val instance: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
            defaultValue = ""
            nullable = true
        }
    }

    /**
     * The query keeps its encoding here and is decoded again only in ViewAllDestination.
     */
    internal object ViewAllQueryArg {
        const val QUERY_ARG = "categoryQuery"
        val instance: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
            defaultValue = ""
        }
    }

    internal object ViewAllTypeArg {
        const val VIEW_ALL_TYPE_ARG = "viewAllType"
        val instance: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
            defaultValue = "CATEGORY"
            nullable = false
        }
    }

    internal object ViewAllTemplateArg {
        const val CONTAINER_TEMPLATE_ARG = "containerTemplate"
        val instance: NavArgumentBuilder.() -> Unit = {
            type = NavType.StringType
            defaultValue = "PORTRAIT"
            nullable = false
        }
    }

    /**
     * As BoolType, the "true" or "false" text from isLiveRails.toString() is parsed back into a
     * Boolean, which ViewAllDestination reads with getBoolean.
     */
    internal object ViewAllLiveArg {
        const val LIVE_ARG = "liveContent"
        val instance: NavArgumentBuilder.() -> Unit = {
            type = NavType.BoolType
            defaultValue = false
            nullable = false
        }
    }
}
