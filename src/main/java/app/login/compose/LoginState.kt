/*
 * Immutable login screen state that callers replace via copy; DEFAULT holds all default values.
 */
package app.login.compose

import country.CountryItem
import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.account.Provider

/**
 * The username and password flags default to null, a third state beside true and false; errorCode
 * starts at 4 while isError is false.
 */
data class LoginState(
    val isLoading: Boolean = false,
    val isPhoneNumberValidated: Boolean = false,
    val isError: Boolean = false,
    val isSsoLoginError: Boolean = false,
    val userPhoneNumberTextFieldValue: TextFieldValue = TextFieldValue(""),
    val countryCodeValue: String = "",
    val isValidUsername: Boolean? = null,
    val isValidPassword: Boolean? = null,
    val fullNumber: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val errorCode: Int = 4,
    val countryData: List<CountryItem> = emptyList(),
    val provider: Provider = Provider.UNKNOWN,
) {
    companion object {
        val DEFAULT = LoginState()
    }
}
