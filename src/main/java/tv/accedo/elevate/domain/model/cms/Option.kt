/*
 * Serializable plan option grouping price, period, type and tags; every field is nullable, but
 * only period, type and optionTitle have defaults.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val mainPic: String?,
    val partners: List<String>?,
    val period: PeriodType? = PeriodType.undefined,
    val planId: String?,
    val price: Price?,
    val optionTitle: String? = null,
    val type: OptionType? = OptionType.undefined,
    val isDefault: Boolean?,
    val tags: List<TagsItem>?
)
