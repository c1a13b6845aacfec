/*
 * Lays out the content of an information popup: a title row with a close icon, then the body text,
 * then one full-width action button. Title, body and button label are each used as localisation
 * keys and translated before display. It composes only a padded column, with no window or card, so
 * the caller must host it inside a dialog or sheet.
 */
package app.casting.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton
import localization.localizedStringByKey as translatedString
import tv.accedo.elevate.domain.model.cms.InfoPopup
import tv.app1001.android.R

@Composable
fun InfoPopupDialog(
    popup: InfoPopup?,
    onDismiss: () -> Unit,
    buttonAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(25.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween pushes the close icon to the far end of the row, whatever the length of the
        // title.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing popup is looked up with the key "null"
            Text(
                text = translatedString(popup?.title.toString()),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )

            // clickable comes before size, so the tap target is the same 24dp square as the icon.
            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = "close",
                modifier = Modifier
                    .clickable { onDismiss() }
                    .size(24.dp)
            )
        }

        // The body follows the same key lookup as the title, so it too falls back to the key
        // "null" when popup is null.
        Text(
            text = translatedString(popup?.body.toString()),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .fillMaxWidth()
        )

        // The button calls only buttonAction, not onDismiss, so closing the popup after the action
        // is left to the caller.
        PrimaryButton(
            text = translatedString(popup?.buttonLabel.toString()),
            onClick = buttonAction,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
