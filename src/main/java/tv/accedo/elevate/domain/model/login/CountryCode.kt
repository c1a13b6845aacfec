/*
 * Describes one country's names, two-letter code and phone code, decoded from snake_case JSON.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so absent keys still decode.
 */
@Serializable
data class CountryCode(
    @SerialName("english_name")
    val englishName: String = "",
    @SerialName("arabic_name")
    val arabicName: String = "",
    @SerialName("alpha2_code")
    val alphaCode: String = "",
    @SerialName("phone_code")
    val phoneCode: String = ""
)
