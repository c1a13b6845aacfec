/*
 * Shows a full-width clickable row with a text value, a small confirmation label and a tinted copy
 * icon, and copies the text to the system clipboard on each tap. The button keeps no state of its
 * own: the caller receives onClickListener on every tap and controls whether the confirmation
 * label shows through alpha.
 */
package app.init.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import tv.app1001.android.R

@Composable
fun CopyTextButton(
    text: String,
    color: Color,
    alpha: Float,
    onClickListener: () -> Unit
) {

    val context = LocalContext.current
    // The caller's listener runs before the clipboard write, so it has already run even if the
    // clipboard call fails. The text is stored as a plain-text clip with the fixed label "label".
    val modifier = Modifier.fillMaxWidth().clickable {
        onClickListener.invoke()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the only weighted child of the row, so it takes all the width left after the
        // right-hand column and the two 5dp spacers. Long text wraps here instead of pushing the
        // icon out of view.
        Column(
            modifier = Modifier.weight(2f)
        ) {
            Text(
                text = text,
                modifier = Modifier,
                color = LocalAppColors.current.textPrimary,
                fontSize = 15.sp
            )
        }

        Spacer(
            Modifier.width(5.dp)
        )

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Alpha changes only how transparent this label is. At 0 the label is invisible but
            // still takes up its space, so the icon does not move when the label appears.
            Text(
                text = stringResource(R.string.copiedSuccessfully),
                color = LocalAppColors.current.textPrimary.copy(alpha = alpha),
                fontSize = 9.sp
            )

            Spacer(
                Modifier.height(5.dp)
            )

            val painter = painterResource(R.drawable.ic_copy)
            // SRC_IN keeps the icon's shape and fills its pixels with color. BlendModeColorFilter
            // needs API 29 (Q), so older devices use the matching PorterDuff mode.
            val colorFilter: ColorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter(color.toArgb(), BlendMode.SRC_IN)
            } else {
                PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_IN)
            }

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.height(18.dp).width(18.dp),
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter.asComposeColorFilter(),
            )
        }

        Spacer(
            Modifier.width(5.dp)
        )
    }
}
