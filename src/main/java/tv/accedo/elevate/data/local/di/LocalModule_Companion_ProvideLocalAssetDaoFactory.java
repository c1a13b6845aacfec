package tv.accedo.elevate.data.local.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.LocalDatabase;
import tv.accedo.elevate.data.local.dao.LocalAssetDao;

public final class LocalModule_Companion_ProvideLocalAssetDaoFactory implements Provider {
  private final Provider<LocalDatabase> dbProvider;

  public LocalModule_Companion_ProvideLocalAssetDaoFactory(Provider<LocalDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LocalAssetDao get() {
    return provideLocalAssetDao(dbProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalAssetDaoFactory create(
      Provider<LocalDatabase> dbProvider) {
    return new LocalModule_Companion_ProvideLocalAssetDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both pass through here, so the Preconditions.checkNotNullFromProvides step on the dao applies to every
   * dao this factory hands out.
   */
  public static LocalAssetDao provideLocalAssetDao(LocalDatabase db) {
    LocalAssetDao dao = LocalModule.Companion.provideLocalAssetDao(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
