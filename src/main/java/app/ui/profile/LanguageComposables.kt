/*
 * Renders the language picker. LanguageSelectionScreen reads the locales from ProfileViewModel
 * state, keeps a pending choice locally and lists one LanguageOption row per locale. Tapping a row
 * only changes the pending code. Nothing leaves the screen until the save button passes that code
 * to onNewLanguageSet, and the button is enabled only while the code differs from the current
 * locale.
 */
package app.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.LocalAppColors as LocalThemeColors
import app.premium.ThemedSurface
import app.ui.components.TopBar as AppTopBar
import app.ui.components.PrimaryButton
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel
import localization.localizedString as getString
import tv.app1001.android.R

/**
 * One tappable row: the whole padded column reports its locale through onSelected. The radio icon
 * and its tint follow selected, which the caller computes.
 */
@Composable
fun LanguageOption(
    localeData: LocaleData,
    selected: Boolean,
    onSelected: (LocaleData) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, bottom = 16.dp)
            .clickable { onSelected(localeData) }
    ) {
        // The label takes the remaining width through weight, so the 24 dp radio icon stays at the
        // right edge.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // the Arabic locale is shown by its name in Arabic
            Text(
                text = if(localeData.displayName == "Arabic") "العربية" else localeData.displayName,
                modifier = Modifier.weight(1f),
                color = Color.White,
                style = MaterialTheme.typography.titleSmall
            )
            Icon(
                painter = painterResource(if (selected) R.drawable.radio_selected else R.drawable.radio_unselected),
                contentDescription = "option selector",
                modifier = Modifier.size(24.dp),
                tint = if (selected) LocalThemeColors.current.primary else Color.LightGray
            )
        }
    }
}

/**
 * Reads uiState but does not write to the view model. Applying the language is left to
 * onNewLanguageSet, and leaving the screen is left to onDismiss.
 */
@Composable
fun LanguageSelectionScreen(
        model: ProfileViewModel = hiltViewModel(),
        onDismiss: () -> Unit,
        onNewLanguageSet: (String) -> Unit
    ) {
    val state = model.uiState.collectAsStateWithLifecycle()

    // Keyed on the whole state value, so any new state emission drops the pending choice and
    // resets it to the current locale code. Between emissions it survives recomposition and
    // configuration changes.
    val selectedLocale = rememberSaveable(state.value) {
        mutableStateOf(state.value.selectedLocale.code)
    }
    ThemedSurface.render {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                title = getString(R.string.languageHeader)
            )
            val contentModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())

            // wider screens get extra side padding of about a third of their width
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // Only widths from 905 to 1439 dp get padding: 32 percent, using integer division. For
            // example, 1000 dp gives 320 dp on each side, while 600 dp or 1440 dp gives none.
            val sidePadding = when (screenWidthDp) {
                in 0 until 600 -> 0.dp
                in 600 until 905 -> 0.dp
                in 905 until 1240 -> (screenWidthDp * 32 / 100).dp
                in 1240 until 1440 -> (screenWidthDp * 32 / 100).dp
                else -> 0.dp
            }
            // The fixed 16 dp is always added, so every screen keeps at least a 16 dp inset on
            // both sides.
            Column(modifier = contentModifier.padding(horizontal = sidePadding + 16.dp, vertical = 16.dp)) {
                state.value.availableLocales.forEach { localeData ->
                    val isSelected = selectedLocale.value == localeData.code
                    LanguageOption(localeData, isSelected) {
                        // Updates only the local pending code; the view model is not told of the
                        // tap.
                        selectedLocale.value = it.code
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // Enabled only when the pending code differs from the stored locale, so re-picking
                // the current language leaves save disabled.
                PrimaryButton(
                    getString(R.string.saveAndRestart),
                    Modifier.fillMaxWidth(),
                    selectedLocale.value != state.value.selectedLocale.code,
                    false,
                    false,
                    fontSize = 16.sp,
                    onClick = { onNewLanguageSet(selectedLocale.value) }
                )
            }
        }
    }
}
