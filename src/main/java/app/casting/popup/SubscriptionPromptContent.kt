/*
 * Lays out the subscription prompt as a centred column containing a title row with a close icon, a
 * warning text, a primary keep-subscription button and a transparent cancel button. Each control
 * forwards a click to exactly one callback: the icon to onDismiss, the primary button to
 * onKeepSubscription and the transparent button to onCancelClick. The texts come from string
 * resources, and the button contents come from SubscriptionComposables.
 */
package app.casting.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.ui.components.AppButton
import app.theme.LocalAppColors
import tv.app1001.android.R

@Composable
fun SubscriptionPromptContent(
    onCancelClick: () -> Unit,
    onDismiss: () -> Unit,
    onKeepSubscription: () -> Unit
) {
    // The 16dp inner padding adds to the 24dp the dialog surface applies, and spacedBy puts a
    // fixed 24dp gap between the title row, the warning text and each button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title row with the close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // stringResource resolves during composition, so the title follows the current locale
            // and configuration.
            val cancelSubscription = stringResource(
                R.string.cancelSubscription
            )
            // The 8dp end padding keeps long titles off the close icon that SpaceBetween pushes to
            // the row's end.
            Text(
                text = cancelSubscription,
                modifier = Modifier.padding(end = 8.dp),
                color = LocalAppColors.current.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            IconButton(onClick = onDismiss, content = SubscriptionComposables.closeIconContent)
        }

        val cancelSubscriptionWarningDialog = stringResource(
            R.string.cancelSubscriptionWarningDialog
        )
        // The warning fills the width and is left-aligned, unlike the column's centred alignment.
        Text(
            text = cancelSubscriptionWarningDialog,
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start
        )

        // The filled primary-coloured button has a fixed height of 56dp and 16dp rounded corners.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            onClick = onKeepSubscription,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.primary),
            content = SubscriptionComposables.keepSubscriptionContent
        )
        // This button's transparent background sets it below the keep button, and it uses the
        // default shape.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            onClick = onCancelClick,
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = SubscriptionComposables.cancelSubscriptionContent
        )
    }
}
