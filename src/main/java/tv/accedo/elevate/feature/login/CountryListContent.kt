package tv.accedo.elevate.feature.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import country.CountryItem

/**
 * Lists the filtered countries; picking one reports its dial code and index, then closes the menu.
 */
internal fun CountryListContent(
    countriesState: MutableState<List<CountryItem>>,
    onSelect: (String, Int) -> Unit,
    onDismiss: (Boolean) -> Unit,
    layoutDirection: LayoutDirection,
): LazyListScope.() -> Unit = {
    val countries = countriesState.value
    itemsIndexed(countries) { index, country ->
        DropdownMenuItem(
            onClick = {
                onSelect(country.phoneCode, index)
                onDismiss(false)
            },
            modifier = Modifier,
        ) {
            // Both texts start at the box origin. The dial code may grow up to 64 dp, and the
            // name is pushed 64 dp from the start. The reported index points into the
            // filtered list, not into the full country list.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
            ) {
                // Dial code at the start
                Text(
                    text = country.phoneCode,
                    modifier = Modifier
                        .widthIn(max = 64.dp)
                        .wrapContentWidth(Alignment.Start),
                )
                // Country name, laid out in the given direction
                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                    // Only the name follows layoutDirection. With an RTL direction, the name's
                    // start padding and Start alignment apply from the right, while the dial code
                    // keeps the outer direction.
                    Text(
                        text = country.name,
                        modifier = Modifier
                            .padding(start = 64.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}
