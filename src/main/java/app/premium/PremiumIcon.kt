/*
 * Draws a square badge with a drawable centered in it: an outer Box takes the caller's modifier,
 * and an inner square, sized by widthInDp, gets a filled rounded background and an optional
 * outline. The default colors are read from LocalAppColors wherever the composable is called.
 */
package app.premium

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.app1001.android.R
import app.theme.LocalAppColors

@Composable
fun PremiumIcon(
    modifier: Modifier = Modifier,
    @FloatRange(from = 0.0) widthInDp: Float = 24f,
    backgroundColor: Color = LocalAppColors.current.iconBackground,
    cornerRadius: Int = 35,
    padding: Float = 16f,
    borderStroke: Dp? = null,
    @DrawableRes premiumIconRes: Int = R.drawable.premium_crown,
    tint: Color = LocalAppColors.current.iconTint,
) {
    // The same shape is used for the background and the border, so the outline follows the fill's
    // corners; cornerRadius is taken as dp.
    val shape = RoundedCornerShape(cornerRadius.dp)

    Box(modifier = modifier) {
        // aspectRatio(1f) after width sets the height equal to the width, so the default gives a
        // 24 dp by 24 dp square.
        Box(
            modifier = Modifier
                .width(widthInDp.dp)
                .aspectRatio(1f)
                .background(backgroundColor, shape)
                // The border takes the tint color only when a border width is given.
                .border(
                    width = borderStroke ?: 0.dp,
                    color = borderStroke?.let { tint } ?: Color.Transparent,
                    shape = shape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon's side comes from padding and not from widthInDp, so the defaults draw a 16
            // dp icon inside a 24 dp square.
            Icon(
                painter = painterResource(id = premiumIconRes),
                contentDescription = "premium icon",
                modifier = Modifier
                    .size(padding.dp),
                tint = tint,
            )
        }
    }
}
