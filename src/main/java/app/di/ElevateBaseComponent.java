/*
 * Declares the abstract activity-level component whose abstract methods the dependency-injection
 * framework implements, and maps the names that its interfaces require onto those abstract
 * accessors. Four final methods delegate: the home factory comes from the movie-details accessor,
 * the settings factory from the show-details accessor, the page factory from the program-details
 * accessor, and source from the my-content accessor. getHiltInternalFactoryFactory returns
 * whatever getViewModelFactoryFactory returns. Being final, these mappings cannot be split apart
 * by a subclass.
 */
package app.di;

import java.util.Map;

import app.di2.FactoryEntryPoint;
import app.di2.ViewModelFactoryProvider;
import app.mycontent.MyContentViewModel;
import app.programdetail.ProgramDetailsViewModel;
import app.showdetails.ShowDetailsViewModel;
import app.viewall.CategoryViewModel;
import app.viewall.ViewAllViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import login.di.AuthModuleProvider;
import movie.details.MovieDetailsViewModel;
import movie.details.MovieDetailsViewModelFactory;
import provider.Provider2;
import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;
import ui.modular.containers.ContainersViewModel;

/**
 * The activity component (Hilt's ActivityC): injects the activities and serves the view-model
 * factories that screens reach through EntryPoints, under the names of their entry points.
 */
public abstract class ElevateBaseComponent implements GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FactoryEntryPoint, Provider2, AuthModuleProvider, ViewModelFactoryProvider {

    /**
     * Member injection: the framework's implementation fills the activity's injected fields.
     */
    public abstract void injectElevateActivity(ElevateActivity activity);

    public abstract void injectPlayerActivity(PlayerActivity activity);

    /**
     * Backs getHiltInternalFactoryFactory at the end of the class, which the inherited entry point
     * calls.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryFactory();

    public abstract Map<Class<?>, Boolean> getViewModelKeys();

    public abstract ViewModelComponentImpl getViewModelComponentBuilder();

    public abstract void inject();

    /**
     * CategoryViewModel's factory is reached only through this accessor, since no interface
     * override returns it.
     */
    public abstract CategoryViewModel.CategoryViewModelFactory categoryViewModelFactory();

    public abstract ViewAllViewModel.Factory viewAllViewModelFactory();

    public abstract MovieDetailsViewModelFactory movieDetailsViewModelFactory();

    /**
     * This signature also implements ViewModelFactoryProvider's showDetailsViewModelFactory, and
     * getSettingsViewModelFactory returns it too.
     */
    public abstract ShowDetailsViewModel.ShowDetailsViewModelFactory showDetailsViewModelFactory();

    public abstract ProgramDetailsViewModel.ViewModelCreator programDetailsViewModelFactory();

    public abstract MyContentViewModel.MyContentViewModelFactoryInterface myContentViewModelFactory();

    /**
     * Likewise satisfies ViewModelFactoryProvider's containersViewModelFactory, which the CMS page
     * destination calls.
     */
    public abstract ContainersViewModel.Factory containersViewModelFactory();

    /**
     * Both names reach one accessor, so callers of either get what movieDetailsViewModelFactory
     * provides.
     */
    @Override
    public final MovieDetailsViewModelFactory getHomeViewModelFactory() {
        return movieDetailsViewModelFactory();
    }

    @Override
    public final ShowDetailsViewModel.ShowDetailsViewModelFactory getSettingsViewModelFactory() {
        return showDetailsViewModelFactory();
    }

    @Override
    public final ProgramDetailsViewModel.ViewModelCreator getPageViewModelFactory() {
        return programDetailsViewModelFactory();
    }

    @Override
    public final MyContentViewModel.MyContentViewModelFactoryInterface source() {
        return myContentViewModelFactory();
    }

    /**
     * Hilt's DefaultViewModelFactories reads the factory factory under this name.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactoryFactory();
    }
}
