package app.session

import app.data.AppSettingsSource

/** The session's interface language comes from the user's app settings (the chosen locale). */
typealias SessionIdProvider = AppSettingsSource
