package usecase

import android.content.Context

/**
 * Gives the application context to code that checks how the app was installed.
 */
interface AppContextProvider {
    val context: Context
}
