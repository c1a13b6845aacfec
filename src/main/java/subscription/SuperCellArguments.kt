package subscription

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The subscription graph's SuperCell arguments; each defaults to the value known when the graph
 * is built. SubscriptionsViewModel reads them from its SavedStateHandle.
 */
class SuperCellUserNameArgument(private val userName: String) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = userName
    }
}

class SuperCellUserStateArgument(private val userState: String) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = userState
    }
}

class SuperCellPackageTypeArgument(private val packageType: PackageType) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.EnumType(PackageType::class.java)
        builder.defaultValue = packageType
    }
}
