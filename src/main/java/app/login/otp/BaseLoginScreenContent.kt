package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import app.login.compose.LoginState
import app.resources.StringResources
import app.theme.ColorPalette
import app.theme.LocalAppColors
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
            val strB = StringResources.get(R.string.continueButton, composer)
            // The button is enabled only once the phone number field holds at least one character.
            val z = state.userPhoneNumberTextFieldValue.text.length > 0
            composer.startReplaceableGroup(2078440337)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            // The button's content color contrasts with the theme's primary text color.
            val jC = ColorPalette.contrasting(colors.textPrimary)
            val modifierL = scope.c(x.q1_2.i(x.q1_2.j(Modifier, 45)), androidx.compose.ui.Alignment.a_3.e)
            // Tapping clears focus before onConfirm runs.
            PrimaryButton(
                strB,
                DismissLoadingAndInvoke(focusManager, onConfirm),
                modifierL,
                null,
                z,
                false,
                false,
                d1.v_2(jC),
                null,
                0L,
                composer,
                0,
                872
            )
        }
    }
}
