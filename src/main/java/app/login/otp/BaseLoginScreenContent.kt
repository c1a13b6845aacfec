/*
 * Draws the login screen's continue button inside a BoxScope, hidden while the login state is
 * loading. Clicks go through ClearFocusAndInvoke, so focus is cleared before onConfirm runs.
 */
package app.login.otp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import app.login.compose.LoginState
import androidx.compose.ui.res.stringResource
import app.theme.Palette as ColorPalette
import app.theme.LocalAppColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import app.ui.components.PrimaryButton
import tv.app1001.android.R

class BaseLoginScreenContent(
    private val state: LoginState,
    private val focusManager: FocusManager,
    private val onConfirm: () -> Unit
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // While loading, nothing is drawn, so the button disappears rather than showing as
        // disabled.
        if (!state.isLoading) {
            val strB = stringResource(R.string.continueButton)
            // The button is enabled only once the phone field holds at least one character. An
            // empty field, with length 0, disables it.
            val z = state.userPhoneNumberTextFieldValue.text.length > 0
            val colors = LocalAppColors.current
            // The button's color contrasts with the theme's primary text color.
            val jC = ColorPalette.contrasting(colors.textPrimary)
            // align needs the BoxScope receiver, hence the with(scope) block. The button is 45 dp
            // tall, full width and centred in the box.
            val modifierL = with(scope) { Modifier.height(45.dp).fillMaxWidth().align(Alignment.Center) }
            PrimaryButton(
                text = strB,
                onClick = ClearFocusAndInvoke(focusManager, onConfirm),
                modifier = modifierL,
                enabled = z,
                backgroundColor = jC,
            )
        }
    }
}
