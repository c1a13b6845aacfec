package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import app.login.compose.LoginState
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import app.theme.LocalAppColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import app.ui.components.PrimaryButton
import tv.app1001.android.R

@OptIn(InternalComposeApi::class)
class BaseLoginScreenContent(
    private val state: LoginState,
    private val focusManager: FocusManager,
    private val onConfirm: () -> Unit
) : (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Unit {

    override fun invoke(scope: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int) {
        // If the caller gave no change info for scope, ask the composer whether scope changed and
        // record that in dirty.
        val dirty = if ((changed and 14) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        // Reuse the previous output when nothing relevant changed and skipping is allowed.
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (!state.isLoading) {
            val strB = stringResource(R.string.continueButton, composer)
            // The button is enabled only once the phone number field holds at least one character.
            val z = state.userPhoneNumberTextFieldValue.text.length > 0
            composer.startReplaceableGroup(2078440337)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            // The button's content color contrasts with the theme's primary text color.
            val jC = ColorPalette.contrasting(colors.textPrimary)
            val modifierL = with(scope) { Modifier.height(45.dp).fillMaxWidth().align(androidx.compose.ui.Alignment.Center) }
            // Tapping clears focus before onConfirm runs.
            PrimaryButton(
                strB,
                DismissLoadingAndInvoke(focusManager, onConfirm),
                modifierL,
                null,
                z,
                false,
                false,
                androidx.compose.ui.graphics.Color(jC),
                null,
                0L,
                composer,
                0,
                872
            )
        }
    }
}
