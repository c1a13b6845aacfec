package profile

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.profile.LanguageSelectionScreen
import pl.LanguageRoutes
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileScreen

/**
 * Registers the profile page of the CMS and the language screen it opens ("language"): the
 * language row navigates there, a saved language is handed to onNewLanguageSet, and a logout
 * returns home.
 */
fun addProfilePage(
    builder: NavGraphBuilder,
    page: Page,
    onBack: () -> Unit,
    openLanguageSelection: () -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onLogoutSuccess: () -> Unit,
) {
    builder.composable("profile") {
        ProfileScreen(page = page, openLanguageSelectionDialog = openLanguageSelection, onLogoutSuccess = onLogoutSuccess)
    }
    builder.composable(LanguageRoutes.LANGUAGE) {
        LanguageSelectionScreen(onDismiss = onBack, onNewLanguageSet = onNewLanguageSet)
    }
}

/**
 * Registers the language selector page of the CMS under "profile/languageSelection".
 */
fun addLanguageSelectorPage(
    builder: NavGraphBuilder,
    onBack: () -> Unit,
    onNewLanguageSet: (String) -> Unit,
) {
    builder.composable(LanguageRoutes.LANGUAGE_SELECTOR) {
        LanguageSelectionScreen(onDismiss = onBack, onNewLanguageSet = onNewLanguageSet)
    }
}
