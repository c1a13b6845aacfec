/*
 * Mutable session details: nullable fields default to empty strings, while device type, OS
 * version, app version and lastSeen must be passed in.
 */
package tv.accedo.elevate.domain.model.muid

data class SessionInfo(
    var sessionUuid: String? = "",
    var deviceType: String,
    var deviceOSVersion: String,
    var appVersion: String,
    var sentryId: String? = "",
    var interfaceLanguage: String? = "",
    var region: String? = "",
    var lastSeen: String
)
