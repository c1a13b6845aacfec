/*
 * Builds the OTP validation route from the phone details and the registration flag, then navigates
 * to it.
 */
package app.navigation2

import navigation.ElevateAppNavigator

/**
 * Navigates to OTP validation page with phone details
 */
class OtpValidationNavigation(
    private val navigator: ElevateAppNavigator
) : (String, String, String, Boolean) -> Unit {
    override fun invoke(fullPhone: String, phoneNumber: String, countryCode: String, isRegistering: Boolean) {
        // Placeholders are filled by plain text replacement with no encoding, so inputs +441234,
        // 1234, 44 and true give otp-validation/+441234/1234/44?proceed_to_subscription=true.
        val template = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"
            .replace("{full_number}", fullPhone)
            .replace("{phone_number}", phoneNumber)
            .replace("{country_code}", countryCode)
            .replace("{proceed_to_subscription}", isRegistering.toString())
        // Passes false as the second navigator argument, unlike the privacy, terms and sign-in
        // actions.
        navigator.navigateTo(template, false)
    }
}
