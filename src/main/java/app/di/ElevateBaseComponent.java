package app.di;

import java.util.Map;

import app.mycontent.MyContentViewModel;
import app.programdetail.ProgramDetailsViewModel;
import app.showdetails.ShowDetailsViewModel;
import app.viewall.CategoryViewModel;
import app.viewall.ViewAllViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import movie.details.MovieDetailsViewModel;
import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;
import ui.modular.containers.ContainersViewModel;

/**
 * The activity component (Hilt's ActivityC): injects the activities and serves the view-model
 * factories that screens reach through EntryPoints.
 */
public abstract class ElevateBaseComponent implements GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    public abstract void injectElevateActivity(ElevateActivity activity);

    public abstract void injectPlayerActivity(PlayerActivity activity);

    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryFactory();

    public abstract Map<Class<?>, Boolean> getViewModelKeys();

    public abstract ViewModelComponentImpl getViewModelComponentBuilder();

    public abstract void inject();

    public abstract CategoryViewModel.Factory categoryViewModelFactory();

    public abstract ViewAllViewModel.Factory viewAllViewModelFactory();

    public abstract MovieDetailsViewModel.Factory movieDetailsViewModelFactory();

    public abstract ShowDetailsViewModel.Factory showDetailsViewModelFactory();

    public abstract ProgramDetailsViewModel.Factory programDetailsViewModelFactory();

    public abstract MyContentViewModel.Factory myContentViewModelFactory();

    public abstract ContainersViewModel.Factory containersViewModelFactory();

    /**
     * Hilt's DefaultViewModelFactories reads the factory factory under this name.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactoryFactory();
    }
}
