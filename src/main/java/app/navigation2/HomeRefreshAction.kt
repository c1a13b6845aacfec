/*
 * Callable that asks the navigator to popBackStackIfNeeded each time.
 */
package app.navigation2

import navigation.ElevateAppNavigator

class HomeRefreshAction(private val home: ElevateAppNavigator) : () -> Unit {
    override fun invoke(): Unit = home.popBackStackIfNeeded()
}
