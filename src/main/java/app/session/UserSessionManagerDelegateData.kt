/*
 * Groups session settings, and only interfaceLanguage has no default and must be supplied.
 */
package app.session

data class UserSessionManagerDelegateData(
    val appVersion: String = "2.14.0",
    val sentryId: String = "",
    val interfaceLanguage: String,
    val region: String = ""
)
