/*
 * Routes an intent's data URI into the navigation graph when the graph declares a matching deep
 * link. A null intent, null data or no matching link does nothing.
 */
package app.navigation2

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavDeepLinkRequest
import navigation.ElevateAppNavigator

@Composable
internal fun HandleIntent(intent: Intent?, appNavigator: ElevateAppNavigator) =
    LaunchedEffect(intent) {
        intent?.data?.apply {
            val navController = appNavigator.navController
            if (navController.graph.hasDeepLink(this)) {
                //Handle native deeplink with NavController
                navController.navigate(
                    NavDeepLinkRequest(intent.data!!, null, null), null, null
                )
            }
        }
    }
