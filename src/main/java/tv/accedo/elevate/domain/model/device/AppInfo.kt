package tv.accedo.elevate.domain.model.device

/**
 * Identity of the installed app.
 */
data class AppInfo(
    val applicationId: String,
    val name: String,
    val version: String,
)
