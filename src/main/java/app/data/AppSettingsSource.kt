package app.data

/**
 * The user's app settings that the account and middleware layers read: the chosen locale and the
 * device's muid.
 */
interface AppSettingsSource {
    fun getLocaleCode(): String

    fun getMuid(): String

    suspend fun setMuid(muid: String)
}
