package tv.accedo.elevate.domain.model.isp

/**
 * Outside providers whose titles are played in their own app.
 */
enum class ContentProviderType { OSN, TOD }
