package app.navigation.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.tracking.trackEvent
import app.ui.dialog.ShowDialog
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The route comes from buildPageUrl(page), so each page registers a separate destination sharing
 * the same deep links.
 */
fun NavGraphBuilder.showPage(page: Page, pageRoute: PageUrlTemplate, localeCode: String, onDismiss: () -> Unit) =
    composable(pageRoute.buildPageUrl(page),
        deepLinks = pageRoute.getSections(),
        content = {
        ShowDialog(onDismiss, page.title, page.contentText, localeCode)
        trackEvent(pageRoute.getLocaleCode(), "page")
        })
