package cmspage

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The pageId argument of a CMS page route; the route already carries the id, so the argument
 * reads as an empty string when absent.
 */
object PageIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
