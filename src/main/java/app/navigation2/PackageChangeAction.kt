package app.navigation2

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.subscription.PackageType
import navigation.ElevateAppNavigator

/**
 * Builds a callback that opens subscription. The login, phone and package states are read when the
 * callback is invoked, so it uses current values.
 */
internal fun PackageChangeAction(
    appNavigator: ElevateAppNavigator,
    isLoggedIn: State<Boolean>,
    hasPhone: State<Boolean>,
    packageType: State<PackageType>,
) = {
    appNavigator.navigateToSubscription(
        isLoggedIn.value, hasPhone.value,
        packageType.value, null
    )
}
