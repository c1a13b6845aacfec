package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * What choosing a plan option does: buy a subscription or redeem a voucher.
 */
@Serializable
enum class OptionType { subscription, redeemVoucher, undefined }

/**
 * Billing period of a plan option.
 */
@Serializable
enum class PeriodType { monthly, yearly, undefined }

/**
 * A feature tag of a plan: an icon and its label.
 */
@Serializable
data class TagsItem(
    val iconId: String? = null,
    val title: String? = null,
)
