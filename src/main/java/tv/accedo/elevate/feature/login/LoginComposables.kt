package tv.accedo.elevate.feature.login

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import country.CountryItem
import localization.localizedString
import app.login.compose.LoginState
import app.theme.ColorPalette
import tv.app1001.android.R

/**
 * Phone field filled with sample data and a single country code.
 */
private val phoneFieldPreviewContent: @Composable () -> Unit = {
    PhoneNumberWithCountryCodeField(
        textValue = TextFieldValue("684684684"),
        onTextChange = {},
        onSelectedCode = {},
        loginState = LoginState(
            countryData = listOf(CountryItem("", "+34", "Spain")),
            isLoading = true,
        ),
    )
}

/**
 * Centered label that asks for the phone number.
 */
internal val phoneLabelContent: @Composable () -> Unit = {
    Text(
        text = localizedString(R.string.enterYourPhoneNumber),
        color = ColorPalette.labelText,
        fontSize = 18.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

/**
 * Placeholder shown in the empty country search field.
 */
internal val searchPlaceholderContent: @Composable () -> Unit = {
    Text(text = localizedString(R.string.search))
}

/**
 * Leading search icon of the country search field.
 */
internal val searchIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = null,
        modifier = Modifier
            .size(20.dp),
    )
}
