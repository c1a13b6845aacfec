/*
 * Exposes three factory getters from the activity-scoped Hilt component, so code that Hilt does
 * not inject, such as a composable holding an activity, can fetch them through EntryPoints.get.
 */
package app.di2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import movie.details.MovieDetailsViewModelFactory
import app.programdetail.ProgramDetailsViewModel
import app.showdetails.ShowDetailsViewModel

@EntryPoint
@InstallIn(ActivityComponent::class)
interface FactoryEntryPoint {

    fun getHomeViewModelFactory(): MovieDetailsViewModelFactory

    fun getSettingsViewModelFactory(): ShowDetailsViewModel.ShowDetailsViewModelFactory

    fun getPageViewModelFactory(): ProgramDetailsViewModel.ViewModelCreator
}
