/*
 * Column that stacks, from the top, a spacer, partner logos chosen by content type, then the app
 * logo and the title. A non-empty title turns on both the spacer and the app logo with its text,
 * so an empty title leaves only the partner logos. The OSN and TOD checks run independently, so a
 * type for which both return true shows both logos, OSN first.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors as ColorPalette
import app.theme.placeholderTint
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.app1001.android.R

@Composable
internal fun SubscriptionLogoRow(
    title: String,
    contentType: PremiumContentType,
    loading: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Top spacing is added only when a title follows further down.
        if (title.length > 0) {
            Spacer(modifier = Modifier.height(VerticalSpacing))
        }
        if (contentType.isOsn()) {
            LogoImage(
                Modifier
                    .padding(bottom = 4.dp)
                    .padding(horizontal = HorizontalPadding),
                R.drawable.osn_logo
            )
        }
        // Unlike the OSN logo, this logo is fixed at 20dp tall, and the 1.8 ratio makes it 36dp
        // wide.
        if (contentType.isTod()) {
            LogoImage(
                Modifier
                    .padding(bottom = 4.dp)
                    .padding(horizontal = HorizontalPadding)
                    .height(20.dp)
                    .aspectRatio(1.8f),
                R.drawable.tod_logo
            )
        }
        if (title.length > 0) {
            // The box is 40dp tall and 72dp wide from the 1.8 ratio, and the 16dp horizontal
            // padding sits inside that box. The icon uses the theme tint.
            Icon(
                painter = painterResource(id = R.drawable.logo_1001),
                contentDescription = "app_logo",
                modifier = Modifier
                    .height(40.dp)
                    .aspectRatio(1.8f)
                    .padding(horizontal = 16.dp),
                tint = ColorPalette.current.iconTint
            )
            // The title spans 70% of the column width, and while loading is true it is covered by
            // the themed placeholder.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(horizontal = HorizontalPadding)
                    .placeholder(
                        visible = loading,
                        color = placeholderTint(ColorPalette.current.placeholder)
                    ),
                color = ColorPalette.current.primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                style = LocalTypography.current.h2
            )
        }
    }
}
