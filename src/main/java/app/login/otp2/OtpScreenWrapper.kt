/*
 * Passes the view model, state, callbacks and phone number to OtpValidationScreen unchanged.
 */
package app.login.otp2

import androidx.compose.runtime.Composable
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

@Composable
fun OtpScreenWrapper(
	viewModel: OtpValidationViewModel,
	state: OtpValidationState,
	onCodeChanged: (String) -> Unit,
	onBack: () -> Unit,
	onResendCountChanged: (Int) -> Unit,
	phoneNumber: String,
	onSubmit: () -> Unit
) {
	// The arguments are positional, so their order must match OtpValidationScreen's parameter
	// list.
	OtpValidationScreen(
		viewModel,
		state,
		onCodeChanged,
		onBack,
		onResendCountChanged,
		phoneNumber,
		onSubmit
	)
}
