/*
 * Wraps a NavController so the same controller can be handed to route options.
 */
package navigation

import androidx.navigation.NavController

class NavControllerHolder (
    val navController: NavController
)
