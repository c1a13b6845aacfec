package account

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** The user's id in [color] at [alpha] (0 hides it); a tap calls [onClick]. */
@Composable
fun UserIdLabel(userId: String, color: Color, alpha: Float, onClick: () -> Unit) {
    Text(
        text = userId,
        modifier = Modifier.alpha(alpha).clickable(onClick = onClick),
        color = color,
        fontSize = 18.sp,
    )
}
