/*
 * Registers a two-step phone login flow in a Compose navigation graph: a phone entry screen and an
 * OTP validation screen. The class is itself a function of NavGraphBuilder, so an instance can be
 * passed wherever a graph-building lambda is expected. The phone screen reports its validated
 * values through callBack, and the OTP route reads its three path arguments and wires the screen's
 * buttons to the Hilt view model and to the host callbacks.
 */
package login.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.tracking.trackEvent

import app.login.otp.LoginPhoneScreen
import app.login.otp.OtpValidationScreen

import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

internal class LoginNavGraphBuilder(
    private val page: Page,
    private val callBack: (String, String, String) -> Unit,
    private val keyListener: () -> Unit,
    private val onNavigationToProviderPage: () -> Unit,
) : (NavGraphBuilder) -> Unit {

    /**
     * Routes are plain strings, so a caller navigating to the OTP route must fill the three
     * placeholders in the order declared here.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(route = "collect-phoneNumber-destination") {
            LoginPhoneScreen(
                page = page,
                onPhoneValidated = callBack,
                onDismiss = keyListener,
            )
        }
        builder.composable(
            route = "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}",
            arguments = OtpNavArguments.arguments,
        ) { backStackEntry ->
            LaunchedEffect(Unit) { }
            val viewModel = hiltViewModel<OtpValidationViewModel>()
            val uiState by viewModel.uiState.collectAsState()
            LaunchedEffect(uiState.isError) { }
            // The bundle may be null, and each lookup also falls back to an empty string, which
            // matches the defaults declared in OtpNavArguments.
            val arguments = backStackEntry.arguments
            val fullNumber = arguments?.getString("full_number", "") ?: ""
            val phoneNumber = arguments?.getString("phone_number", "") ?: ""
            val countryCode = arguments?.getString("country_code", "") ?: ""
            // Validation sends the full number, while a resend sends the separate phone number and
            // country code; both dismiss and change-number go back through keyListener.
            OtpValidationScreen(
                viewModel = viewModel,
                otpValidationState = uiState,
                fullNumber = fullNumber,
                onPhoneValidated = onNavigationToProviderPage,
                onDismiss = keyListener,
                onChangeYourPhoneNumberClicked = keyListener,
                onValidateOtpCodeClicked = { viewModel.svodValidateOtpCode(fullNumber) },
                onRequestCodeAgainClicked = { viewModel.requestNewCode(phoneNumber, countryCode) },
            )
            trackEvent("OTP Validation", "login")
        }
    }
}
