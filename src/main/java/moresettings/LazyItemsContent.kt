/*
 * Renders one navigation menu row inside a lazy list: an optional tinted icon, a gap and the item
 * title, with a tap anywhere on the row passing the item to onItemClick. The row reads its item by
 * index from the full list, so callers pass the list and the position rather than the item itself.
 */
package moresettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.rememberIconPainter as iconPainter
import gj.NavigationMenuItem as MenuItem
import app.theme.AppTheme

@Composable
fun LazyItemScope.LazyItemsContent(
    items: List<MenuItem>,
    index: Int,
    onItemClick: (MenuItem) -> Unit
) {
    // An index outside the list throws here, so index must stay within this same list's bounds.
    val item = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(item) }
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val painter = iconPainter(item.icon)
        if (painter != null) {
            // Size comes before padding, so the icon takes 35dp of room but draws within 27dp; the
            // 35dp spacer in the else branch matches that outer size.
            Image(
                painter = painter,
                contentDescription = item.title,
                modifier = Modifier.size(35.dp).padding(4.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
            )
        } else {
            // Keeps the text aligned when there is no icon.
            Spacer(modifier = Modifier.size(35.dp))
        }
        Spacer(modifier = Modifier.width(7.dp))
        Text(
            text = item.title,
            color = AppTheme.colors.surfaceDark,
            fontSize = 18.sp
        )
    }
}
