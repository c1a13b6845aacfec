package tv.accedo.elevate.domain.model

/**
 * Tabs of a details page.
 */
enum class ContentDetailsTabType { EPISODES, TRAILER, RECOMMENDATIONS }
