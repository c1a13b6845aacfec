/*
 * A bound reference to this navigator's navigateToDetail, for use as a callback.
 */
package app.navigation2

import navigation.ElevateAppNavigator

internal fun DetailNavigationRef(appNavigator: ElevateAppNavigator) = appNavigator::navigateToDetail
