package tv.accedo.elevate.domain.model.muid

/**
 * Platform name sent with device and MUID user requests.
 */
enum class Platform { ANDROID }
