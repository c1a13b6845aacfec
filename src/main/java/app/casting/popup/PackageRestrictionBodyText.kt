package app.casting.popup

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import localization.localizedString
import tv.app1001.android.R

/**
 * The body of the package restriction dialog: the restriction text of the package, a confirm
 * button and a close button.
 */
@Composable
fun PackageRestrictionBodyText(
    @StringRes stringResId: Int,
    onExit: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = localizedString(stringResId),
            color = LocalAppColors.current.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        PrimaryButton(
            text = localizedString(R.string.okButton),
            modifier = Modifier.fillMaxWidth(),
            onClick = onConfirm,
        )
        SecondaryButton(
            text = localizedString(R.string.close),
            onClick = onExit,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
