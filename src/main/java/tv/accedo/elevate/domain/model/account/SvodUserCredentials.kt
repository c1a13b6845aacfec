package tv.accedo.elevate.domain.model.account

/**
 * Holds the credentials of the user subscribing to our service.
 *
 * @property customToken The token used to sign the user in.
 * */
data class SvodUserCredentials(val customToken: String? = "", val error: String? = "")
