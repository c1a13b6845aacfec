package movie

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The movie's asset id; it reads as an empty string when absent.
 */
object MovieAssetIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}

/**
 * Whether the movie starts playing on opening; false when absent.
 */
object MovieAutoPlayArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
        builder.defaultValue = false
    }
}
