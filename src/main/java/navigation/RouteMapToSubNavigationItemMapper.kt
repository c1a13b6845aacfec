package navigation

/** Maps configured sub-navigation routes; the start-up view model receives it but calls no member yet. */
interface RouteMapToSubNavigationItemMapper
