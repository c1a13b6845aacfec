/*
 * Wraps the phone login form for a CMS page. It builds one LoginScreenContent per view model and
 * wires the navigation callbacks into it. It then draws that content inside a scaffold whose top
 * bar shows the page title and a back button, all under a theme tinted by the page.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.AppTheme
import app.theme.LocalAppColors
import app.ui.components.AppScaffold
import app.ui.components.BackButton
import app.ui.components.TopBar
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The sign-in page of the CMS, in its colours: phone entry through [LoginScreenContent]. A validated
 * number goes to [onSubmit] as (full number, phone number, country code).
 */
@Composable
fun LoginPageScreen(
    page: Page,
    onSubmit: (String, String, String) -> Unit,
    onProceedToSubscription: () -> Unit,
    onBackClick: () -> Unit,
    onOtpRequested: () -> Unit,
    onSignUpClick: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Keyed only on the view model, so the callbacks captured on the first composition stay in use
    // even if the caller passes new ones later.
    val content = remember(viewModel) {
        LoginScreenContent(
            viewModel = viewModel,
            onBack = onBackClick,
            onForgotPassword = onOtpRequested,
            onNext = onSignUpClick,
            onLoginSubmit = onSubmit,
            onSuccess = onProceedToSubscription,
        )
    }
    // fromPage lays the page's colorsMap over the current app colours.
    AppTheme(colors = LocalAppColors.current.fromPage(page.colorsMap)) {
        AppScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { TopBar(title = page.title, navigationIcon = { BackButton(onBackClick) }) },
        ) { padding ->
            content(padding)
        }
    }
}
