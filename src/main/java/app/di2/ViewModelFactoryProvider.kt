package app.di2

import app.showdetails.ShowDetailsViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import ui.modular.containers.ContainersViewModel

/**
 * Lets the show details destination and the CMS page destination fetch their view-model
 * factories from the activity's component.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface ViewModelFactoryProvider {
    fun showDetailsViewModelFactory(): ShowDetailsViewModel.ShowDetailsViewModelFactory

    fun containersViewModelFactory(): ContainersViewModel.Factory
}
