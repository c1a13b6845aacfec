/*
 * Writes a boolean into the preferences DataStore, under the cast-dialog key, reaching the store
 * through the view model's use case, repository and data source chain.
 */
package app.di

import androidx.datastore.preferences.core.edit
import tv.accedo.elevate.app.ElevateViewModel
import accountrepository.AppPrefsRepositoryImpl
import app.datastore.write.UserPreferencesDataSource
import usecase.SetCastDialogStatusImpl

internal class DisableChromecastDialog {
    suspend fun run(viewModel: ElevateViewModel, shouldShowDialog: Boolean) {
        // Each cast throws ClassCastException if the object is not that concrete type, and nothing
        // here catches it.
        val useCase = viewModel.appVersionProvider as SetCastDialogStatusImpl
        val dataSource = (useCase.repository as AppPrefsRepositoryImpl).dataSource as UserPreferencesDataSource
        // Persist the dialog status in the preferences data store.
        dataSource.dataStore.edit { preferences ->
            preferences[UserPreferencesDataSource.CAST_DIALOG_DISABLED_KEY] = shouldShowDialog
        }
    }
}
