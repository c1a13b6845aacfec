package app.navigation2

import navigation.ElevateAppNavigator

/**
 * A bound reference to this navigator's upPress, usable as a back callback.
 */
internal fun UpPressRef(appNavigator: ElevateAppNavigator) = appNavigator::upPress
