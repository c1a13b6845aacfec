/*
 * Defines the messages the login screen sends to its view model. Actions that carry no data are
 * singleton objects, and input such as a country code, a text value or a flag travels in small
 * classes.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.compose.ui.text.input.TextFieldValue

interface LoginEvent {
    object OnBack : LoginEvent

    object OnClear : LoginEvent

    object OnContinue : LoginEvent

    data class OnCountryCodeChange(val code: String) : LoginEvent

    // Carries no error value; hashing is not supported.
    class OnErrorMessage : LoginEvent {
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun equals(other: Any?): Boolean {
            // Every OnErrorMessage instance equals every other one, because the class holds no
            // fields to compare.
            return this === other || other is OnErrorMessage
        }

        override fun toString(): String = "OnErrorMessage(error=null)"
    }

    /**
     * With no argument this turns loading on, as LoginClickAction sends it.
     */
    data class OnLoading(val isLoading: Boolean = true) : LoginEvent

    /**
     * The default of false is what the error dialog's dismiss sends to clear the error state.
     */
    data class OnUpdateIsLoginErrorState(val value: Boolean = false) : LoginEvent

    data class OnUsernameTextChange(val textFieldValue: TextFieldValue) : LoginEvent

    object OnValidate : LoginEvent
}
