package tv.accedo.elevate.feature.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import country.CountryItem
import app.theme.ColorPalette

/**
 * Search field that filters [countries] by name as the user types.
 */
internal fun PhoneSearchField(
    queryState: MutableState<String>,
    countries: List<CountryItem>,
    filteredCountriesState: MutableState<List<CountryItem>>,
): @Composable () -> Unit = {
    val query = queryState.value
    val fieldTextStyle = TextStyle(
        textAlign = TextAlign.End,
    )
    TextField(
        value = query,
        onValueChange = { newText ->
            queryState.value = newText
            // Alef with hamza is matched like a plain alef
            filteredCountriesState.value = countries.filter { country ->
                country.name.replace("أ", "ا").contains(newText.replace("أ", "ا"), ignoreCase = true)
            }
        },
        modifier = Modifier
            .background(ColorPalette.fieldBackground, RectangleShape)
            .fillMaxWidth(),
        enabled = true,
        readOnly = false,
        textStyle = fieldTextStyle,
        label = null,
        placeholder = searchPlaceholderContent,
        leadingIcon = searchIconContent,
        trailingIcon = null,
        isError = false,
        keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Text),
        maxLines = 1,
    )
}
