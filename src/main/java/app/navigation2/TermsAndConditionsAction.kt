package app.navigation2

import app.navigation.routes.PageUrlTemplate
import app.navigation.routes.TermsAndConditionsRoute
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

/**
 * A callback that fills the terms route template with the entries' terms page id and navigates
 * there. The entries are fixed when the callback is built.
 */
internal fun TermsAndConditionsAction(
    entries: SpecialPagesEntries,
    appNavigator: ElevateAppNavigator,
) = {
    appNavigator.navigateTo(
        PageUrlTemplate.Defaults.replacePageId(TermsAndConditionsRoute.instance, entries.termsAndConditionsPage),
        true
    )
}
