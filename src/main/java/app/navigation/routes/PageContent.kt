/*
 * Registers a navigation destination that shows a CMS page's title and text in a dialog and sends
 * a "page" tracking event tagged with the destination's locale code.
 */
package app.navigation.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.tracking.trackEvent
import app.ui.dialog.ShowDialog
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The preNavigate callback and currentRoute are passed unchanged to ShowDialog.
 */
fun NavGraphBuilder.showPage(settings: Page, destination: PageUrlTemplate, currentRoute: String, preNavigate: () -> Unit) =
    composable(destination.buildPageUrl(settings),
        deepLinks = destination.getSections(),
        content = {
        ShowDialog(preNavigate, settings.title, settings.contentText, currentRoute)
        trackEvent(destination.getLocaleCode(), "page")
        })
