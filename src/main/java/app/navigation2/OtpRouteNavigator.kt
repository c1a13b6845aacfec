/*
 * Callback that builds the OTP-validation route from a full number, a phone number and a country
 * code, then navigates there with the flag false.
 */
package app.navigation2

import login.navigation.OtpNavArguments
import navigation.ElevateAppNavigator

internal class OtpRouteNavigator(
    private val navigator: ElevateAppNavigator
) : (String, String, String) -> Unit {
    override fun invoke(fullPhone: String, phoneNumber: String, countryCode: String) {
        // Placeholders are filled one after another: inputs "+15551234", "5551234" and "1" yield
        // collect_number-otp-validation/+15551234/5551234/1.
        val route = OtpNavArguments.arguments
            .let {
                "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}".replace(
                    "{full_number}",
                    fullPhone
                )
            }
            .replace("{phone_number}", phoneNumber)
            .replace("{country_code}", countryCode)
        navigator.navigateTo(route, false)
    }
}
