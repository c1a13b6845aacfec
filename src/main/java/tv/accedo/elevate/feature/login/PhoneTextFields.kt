/*
 * Renders a phone number input made of a tappable dial-code box beside a number text field, with a
 * full-screen dialog for searching and picking a dial code. LoginState supplies the country list,
 * the current code and the error flag and code. The chosen code goes back up through
 * onSelectedCode and the typed text through onTextChange, so the caller owns both values. The
 * field itself keeps only UI state: whether the dialog is open, focus, the measured row height and
 * the selected index. On first composition the matched code is reported once; tapping the box
 * hides the keyboard and opens the dialog, and picking a row reports the code and closes it.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import country.CountryItem
import kotlinx.coroutines.launch
import localization.localizedString
import app.login.compose.LoginState
import app.theme.Palette as ColorPalette
import app.theme.LocalAppColors
import tv.accedo.elevate.feature.login.ui.login.screenHorizontalPadding
import tv.app1001.android.R

/**
 * Shows a searchable list of dial codes in a dialog, hands the tapped code and its row index to
 * onSelectedCode, then closes itself through toggleDialog(false). The padding argument is a plain
 * Float in dp that pushes the content down from the top, and localLayoutDirection restores the
 * caller's direction inside the dialog.
 */
@Composable
internal fun CountryCodeDialog(
    isVisible: Boolean,
    padding: Float,
    localLayoutDirection: LayoutDirection,
    countriesList: List<CountryItem>,
    onSelectedCode: (String, Int) -> Unit,
    toggleDialog: (Boolean) -> Unit
) {
    // Returning early takes the Dialog out of composition, so the search text and filtered list
    // remembered inside it are discarded and start fresh each time the dialog opens.
    if (!isVisible) return
    // Turning off the platform default width lets the Box below fill the whole window width,
    // limited only by the screen's horizontal padding.
    Dialog(
        onDismissRequest = { toggleDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = padding.dp)
                .padding(horizontal = screenHorizontalPadding)
                .background(ColorPalette.dialogBackground),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter)
            ) {
                // The query starts empty each time the dialog opens, and the filter then keeps
                // every country because any string contains "".
                val inputText = remember {
                    mutableStateOf("")
                }
                // Holds the rows currently shown; it starts as the full list and is replaced on
                // every keystroke by the search field's filter.
                val filteredCountriesState = remember { mutableStateOf(countriesList) }
                // Applies the caller's layout direction here, because the dialog is called from
                // inside a subtree that forces left-to-right.
                CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                    // Search field narrowing the shown countries by dial code
                    TextField(
                        value = inputText.value,
                        onValueChange = { query ->
                            inputText.value = query
                            filteredCountriesState.value = countriesList.filter { it.phoneCode.contains(query) }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                }
                // Matching is a substring test on phoneCode, so a query of "4" keeps both "+44"
                // and "+49", for example.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The index is the row's position in the list as it is currently filtered, and
                    // that position is what gets passed to onSelectedCode.
                    itemsIndexed(filteredCountriesState.value) { index, country ->
                        CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                            Text(
                                text = country.phoneCode,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The selection is reported first and the dialog is closed
                                        // second, so the caller already has the new code when the
                                        // dialog leaves composition.
                                        onSelectedCode(country.phoneCode, index)
                                        toggleDialog(false)
                                    }
                                    .padding(16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out the label, then the code box and number field in a forced left-to-right row, then an
 * error line when loginState.isError is set. The dial-code dialog is attached below the row and
 * opens when the code box is tapped.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PhoneNumberWithCountryCodeField(
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSelectedCode: (String) -> Unit,
    loginState: LoginState
) {
    val countriesList = loginState.countryData
    val countryCode = loginState.countryCodeValue
    val phoneNumber = localizedString(R.string.phoneNumber)
    val countryDialog = remember { mutableStateOf(false) }
    // Looks up the current code's position in the list once, because remember has no keys. A miss
    // gives -1, which coerceAtLeast turns into 0; for example, a code found at index 3 gives 3,
    // and a code not in the list gives 0.
    val currentItemSelected = remember { mutableStateOf(countriesList.indexOfFirst { it.phoneCode == countryCode }.coerceAtLeast(0)) }
    val isFormInfoIsEntered = remember { mutableStateOf(false) }
    // Starts at 200dp until the row below is first positioned, and this value becomes the dialog's
    // top padding.
    val size = remember { mutableStateOf(Dp(200f)) }
    val scope = rememberCoroutineScope()

    // The Unit key means this effect does not run again on recomposition.
    LaunchedEffect(Unit) {
        // Runs once, on first composition, and reports the chosen dial code (at first index 0). The country list
        // must not be empty here. Later changes to the list are not reported again.
        onSelectedCode(countriesList[currentItemSelected.value].phoneCode)
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val localDensity = LocalDensity.current
    // Captures the surrounding direction before the inner providers override it, so the label, the
    // error text and the dialog can use it again.
    val layoutDirection = LocalLayoutDirection.current
    Column {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Text(text = localizedString(R.string.phoneNumber))
        }
        // The code selector and the number field are always laid out left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                // Records the row's measured height in dp, converting from pixels with the current
                // density, so the dialog's content starts that far from its top edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .onGloballyPositioned { coordinates ->
                            with(localDensity) {
                                size.value = coordinates.size.height.toDp()
                            }
                        }
                ) {
                    // A fixed 88 by 56 dp box shows the current dial code and a down arrow, and
                    // tapping it opens the picker.
                    Row(
                        modifier = Modifier
                            .width(88.dp)
                            .height(56.dp)
                            .background(ColorPalette.fieldBackground, RoundedCornerShape(16.dp))
                            .border(1.dp, ColorPalette.fieldBorder, RoundedCornerShape(16.dp))
                            .clickable {
                                // Hides the software keyboard before opening the dialog; the
                                // controller may be null, in which case only the dialog opens.
                                scope.launch {
                                    keyboardController?.hide()
                                }
                                countryDialog.value = true
                            },
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (countryCode.isEmpty()) "" else countryCode,
                            modifier = Modifier.wrapContentWidth(),
                            style = TextStyle(fontSize = 18.sp)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = ColorPalette.fieldBorder
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Focus state picks the border: 2dp in the theme's focused colour while
                    // focused, and 1dp in the field border colour otherwise.
                    val borderWidth = if (isFormInfoIsEntered.value) 2.dp else 1.dp
                    val borderColor = if (isFormInfoIsEntered.value) {
                        LocalAppColors.current.focusedBorder
                    } else {
                        ColorPalette.fieldBorder
                    }
                    // An error switches the text field's container colour, which is passed through
                    // textFieldColors, to the palette's error background built from the theme's
                    // error colour.
                    val backgroundColor = if (loginState.isError) {
                        ColorPalette.errorBackground(LocalAppColors.current.error)
                    } else {
                        ColorPalette.fieldBackground
                    }
                    // The field is fully controlled: it shows textValue and hands every edit to
                    // onTextChange, so nothing appears to change unless the caller feeds the new
                    // value back.
                    TextField(
                        value = textValue,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(TextFieldDefaults.MinHeight)
                            .border(borderWidth, borderColor, RoundedCornerShape(16.dp))
                            .background(ColorPalette.fieldBackground, RoundedCornerShape(16.dp))
                            .onFocusChanged {
                                // hasFocus is true while this field or any of its children holds
                                // focus, and that value drives the border choice above.
                                isFormInfoIsEntered.value = it.hasFocus
                            },
                        textStyle = TextStyle(
                            fontSize = 18.sp,
                            textAlign = TextAlign.Justify,
                            textDirection = TextDirection.Content,
                            lineHeight = 28.sp
                        ),
                        placeholder = { Text(text = phoneNumber) },
                        trailingIcon = {
                            if (textValue.text.isNotEmpty()) {
                                // Clearing goes through onTextChange with an empty value, so the
                                // caller's state stays the single source of the text. The icon is
                                // shown only while there is text.
                                IconButton(onClick = { onTextChange(TextFieldValue("")) }) {
                                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                                }
                            }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        maxLines = 1,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = backgroundColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                    )
                }
                // The dialog's callback records the row index and passes only the code string
                // upward, and toggleDialog writes straight to the open flag.
                CountryCodeDialog(
                    isVisible = countryDialog.value,
                    padding = size.value.value,
                    localLayoutDirection = layoutDirection,
                    countriesList = countriesList,
                    onSelectedCode = { code, index ->
                        currentItemSelected.value = index
                        onSelectedCode(code)
                    },
                    toggleDialog = { countryDialog.value = it }
                )
            }
        }
        // Goes back to the surrounding layout direction so the error text lines up with the label
        // rather than with the forced left-to-right row.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            if (loginState.isError) {
                val errorMessage = localizedString(
                    when (loginState.errorCode) {
                        0 -> R.string.formatIsIncorrect
                        1 -> R.string.tooManyRequestsErrorDescription
                        2 -> R.string.smsresponseerror
                        4 -> R.string.invalidPhoneNumber
                        else -> R.string.genericApiErrorDescription
                    }
                )
                // Small 10sp text in the theme's error colour, inset 8dp from the start edge and
                // 4dp below the row.
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                    color = LocalAppColors.current.error,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
