package tv.accedo.elevate.domain.model.device

/**
 * Form factor of the device.
 */
enum class DeviceType { Mobile, Tablet, TV }
