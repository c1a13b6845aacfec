/*
 * Opens subscription through the navigator, passing the current values of the three State holders,
 * read at call time, and null as the final argument.
 */
package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

class SubscriptionStateActionB(private val home: ElevateAppNavigator, private val isSubscribed: State<Boolean>, private val isPremium: State<Boolean>, private val packageType: State<PackageType>) : () -> Unit {
    override fun invoke() {
        val loggedIn = isSubscribed.value
        val hasPhone = isPremium.value
        val type = packageType.value
        return home.navigateToSubscription(loggedIn, hasPhone, type, null)
    }
}
