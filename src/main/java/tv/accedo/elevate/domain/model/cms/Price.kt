package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A plan's price in the currencies the CMS gives: Iraqi dinar and two dollar prices.
 */
@Serializable
data class Price(
    val iqd: PriceUnit? = null,
    val usd: PriceUnit? = null,
    val usdStore: PriceUnit? = null,
)

/**
 * One price: its amount, the currency sign and the text to show.
 */
@Serializable
data class PriceUnit(
    val value: Double = 0.0,
    val currency: String = "",
    val formatted: String = "",
)
