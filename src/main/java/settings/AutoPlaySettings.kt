package settings

/**
 * The user's settings store the show details screen is given (subscription type, language).
 */
typealias AutoPlaySettings = app.datastore.write.UserPreferencesDataSource
