/*
 * Carries an internet provider's name and endpoint URLs, decoded from snake_case JSON keys.
 */
package tv.accedo.elevate.domain.model.isp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so default Json settings require every key, though its value may be
 * null.
 */
@Serializable
data class ISPResponse(
    @SerialName("auto_login_url")
    val autoLoginUrl: String?,
    @SerialName("base_url")
    val baseUrl: String?,
    @SerialName("check_eligibility_url")
    val checkEligibilityUrl: String?,
    @SerialName("get_user_info_url")
    val getUserInfoUrl: String?,
    val name: String?
)
