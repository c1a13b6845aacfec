package app.deeplink

import androidx.navigation.NamedNavArgument

/**
 * A route's navigation arguments, declared once for its composable.
 */
interface NavArgsProvider {
    val navArguments: List<NamedNavArgument>
}
