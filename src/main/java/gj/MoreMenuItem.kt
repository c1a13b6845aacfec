package gj

import tv.accedo.elevate.domain.model.cms.Page

/**
 * The "More" entry the main screen puts at the fifth place of a bottom bar with more than five
 * entries; it opens the "more" route, which lists the entries past the fifth.
 */
val moreMenuItem = NavigationMenuItem(
    title = "More",
    route = "more",
    page = Page.EMPTY.copy(template = Page.Template.MORE),
)
