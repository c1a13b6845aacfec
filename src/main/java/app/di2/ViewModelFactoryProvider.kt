package app.di2

import app.showdetails.ShowDetailsViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Lets the show details destination fetch its view-model factory from the activity's component.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface ViewModelFactoryProvider {
    fun showDetailsViewModelFactory(): ShowDetailsViewModel.ShowDetailsViewModelFactory
}
