/*
 * Registers two login destinations on a navigation graph: a phone-number entry screen and an OTP
 * validation screen. Each reads a proceed_to_subscription flag from its back-stack arguments and
 * uses it to choose between subscription-flow analytics events and plain login events. Navigation
 * goes through the constructor callbacks: a submitted number goes to otpCallBack, success goes to
 * onClickSignInProvider with the flag, and back actions go to popBackStack. The OTP screen also
 * drives an OtpValidationViewModel, reading its uiState and calling it to validate or resend
 * codes.
 */
package app.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import analytics.Analytics2
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginPageScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Implements the function type (NavGraphBuilder) -> Unit, so an instance can be passed wherever a
 * graph-building block is expected and is applied through invoke.
 */
class LoginNavGraphBuilder(
    private val page: Page,
    private val otpCallBack: (String, String, String, Boolean) -> Unit,
    private val onClickSignInProvider: (Boolean) -> Unit,
    private val popBackStack: () -> Unit,
    private val navigateToTermAndConditions: () -> Unit,
    private val navigateToPrivacyPolicy: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("sign-in_destination") {
            // A null bundle or an absent key both give false, so the plain login path is the
            // default.
            val proceedToSubscription = it.arguments?.getBoolean(LoginRoutes.ProceedToSubscription) ?: false

            // Keyed on Unit, so the registration event fires once when this destination enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                if (proceedToSubscription) {
                    Analytics2.instance().track {
                        name = "svod_registration"
                    }
                }
            }

            // The flag is forwarded into both the submit and sign-in-provider callbacks so the
            // next step stays in the same flow.
            LoginPageScreen(
                page,
                onSubmit = { fullNumber, phoneNumber, countryCode ->
                    otpCallBack.invoke(fullNumber, phoneNumber, countryCode, proceedToSubscription)
                },
                onProceedToSubscription = {
                    onClickSignInProvider.invoke(proceedToSubscription)
                },
                onBackClick = {
                    if (proceedToSubscription) {
                        Analytics2.instance().track("svod_registration_back_clicked")
                    } else {
                        Analytics2.instance().track("back_login_screen")
                    }
                    popBackStack.invoke()
                },
                onOtpRequested = navigateToTermAndConditions,
                onSignUpClick = navigateToPrivacyPolicy,
            )
            trackEvent("Login", "login")
        }
        // The three path segments carry the phone data, while the flag travels as a query
        // parameter; argument types come from SubscriptionNavArgs.navArguments.
        navGraphBuilder.composable(
            "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}",
            SubscriptionNavArgs.navArguments
        ) {
            val proceedToSubscription = it.arguments?.getBoolean(LoginRoutes.ProceedToSubscription) ?: false

            val model = hiltViewModel<OtpValidationViewModel>()
            // The full_number value is what validateOtpCode receives below, while phone_number and
            // country_code feed requestNewCode; each falls back to an empty string.
            val otp = it.arguments?.getString("full_number", "") ?: ""
            val phoneNumber = it.arguments?.getString("phone_number", "") ?: ""
            val countryCode = it.arguments?.getString("country_code", "") ?: ""
            // Delegated through collectAsState, so each uiState emission recomposes this
            // destination and restarts the isError effect when that field changes.
            val state by model.uiState.collectAsState()

            LaunchedEffect(Unit) {
                if (proceedToSubscription) {
                    Analytics2.instance().track {
                        name = "svod_otp_screen_loaded"
                    }
                }
            }

            // Runs on entry and whenever isError changes, tracking only while isError is true in
            // the subscription flow.
            LaunchedEffect(state.isError) {
                if (state.isError && proceedToSubscription) {
                    Analytics2.instance().track {
                        name = "svod_invalid_otp"
                    }
                }
            }
            OtpValidationScreen(
                viewModel = model,
                otpValidationState = state,
                onLoginSuccess = {
                    if (proceedToSubscription) {
                        Analytics2.instance().track {
                            name = "svod_otp_verified"
                        }
                    }
                    onClickSignInProvider.invoke(proceedToSubscription)
                },
                onDismiss = {
                    if (proceedToSubscription) {
                        Analytics2.instance().track("svod_back_to_phone_number")
                    } else {
                        Analytics2.instance().track("back_enter_otp_screen")
                    }
                    popBackStack.invoke()
                },
                onValidateOtpCodeClicked = {
                    if (proceedToSubscription) {
                        Analytics2.instance().track {
                            name = "svod_confirm_otp"
                        }
                    }
                    model.validateOtpCode(otp)
                },
                onRequestCodeAgainClicked = { timesClicked ->
                    if (proceedToSubscription) {
                        Analytics2.instance().track {
                            name = "svod_resend_otp_clicked"
                            putParam("timesClicked", timesClicked.toString())
                        }
                    } else {
                        Analytics2.instance().track("resend_otp")
                    }
                    model.requestNewCode(phoneNumber, countryCode)
                },
                userPhoneNumber = phoneNumber,
                onChangeYourPhoneNumberClicked = {
                    if (proceedToSubscription) {
                        Analytics2.instance().track {
                            name = "svod_change_phone_number"
                            // This count is read from the view model at click time, whereas the
                            // resend count above is passed in by the screen.
                            putParam("timesClicked", model.changePhoneClickCount.toString())
                        }
                    }
                    popBackStack.invoke()
                }
            )
            trackEvent("OTP Validation", "login")
        }
    }
}
