package pl

/**
 * The routes the language selection is registered under: the dialog opened from the profile page
 * and the language selector page of the CMS sub-navigation.
 */
object LanguageRoutes {
    const val LANGUAGE = "language"
    const val LANGUAGE_SELECTOR = "profile/languageSelection"

    val routes = listOf(LANGUAGE, LANGUAGE_SELECTOR)
}
