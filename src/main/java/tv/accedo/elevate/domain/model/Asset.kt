/*
 * Shared contract for content items, which can be saved through kotlinx serialization, Parcelable
 * or Java Serializable; the check on whether a user may play an item goes to its premium content
 * type.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay

@KSerializable
sealed interface Asset : Parcelable, Serializable {
    val id: String
    val title: String
    val description: String
    val images: List<Image>
    val isFavorite: Boolean
    val cuePoints: List<CuePoint>
    val premiumContentType: PremiumContentType
    val externalUrl: String?

    fun canBePlayedBy(userSubscriptionType: PackageType): Boolean {
        // Calls the imported canPlay extension, so the rule for which package may play which
        // content lives with PremiumContentType.
        return premiumContentType.canPlay(userSubscriptionType)
    }
}
