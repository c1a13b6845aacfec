/*
 * Replaces the login state's country list with items built from the loaded configuration, named
 * according to the locale given at construction.
 */
package app.login.compose

import country.CountryItem
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginCountryDataLoader(
    private val locale: String,
    private val viewModel: LoginViewModel,
) {
    suspend fun load() {
        viewModel.uiState.update {
            // Adds a plus to each phone code, so 971 gives "+971"; only locale "ar" selects Arabic
            // names.
            it.copy(countryData = viewModel.loadConfiguration().countryDataList.map { code ->
                CountryItem(
                    alphaCode = code.alphaCode,
                    phoneCode = "+" + code.phoneCode,
                    name = when (locale) {
                        "ar" -> code.arabicName
                        else -> code.englishName
                    }
                )
            })
        }
    }
}
