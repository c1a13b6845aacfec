package tv.accedo.elevate.domain.model.device

/**
 * Description of the device the app runs on, sent with sessions, analytics and device
 * registration.
 */
data class DeviceInfo(
    val id: String,
    val uuid: String,
    val name: String,
    val manufacturer: String,
    val brand: String,
    val model: String,
    val os: String,
    val osVersion: String,
    val osVersionNumber: Int,
    val type: DeviceType,
    val resolution: String,
    val userAgent: String,
)
