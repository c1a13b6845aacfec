package tv.accedo.elevate.data.local.di;

import b4.b_2;

import be.a_2;

import tv.accedo.elevate.data.local.LocalDatabase;
import tv.accedo.elevate.data.local.dao.LocalAssetDao;

public final class LocalModule_Companion_ProvideLocalAssetDaoFactory implements a_2 {
  private final a_2<LocalDatabase> dbProvider;

  public LocalModule_Companion_ProvideLocalAssetDaoFactory(a_2<LocalDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LocalAssetDao get() {
    return provideLocalAssetDao(dbProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalAssetDaoFactory create(
      a_2<LocalDatabase> dbProvider) {
    return new LocalModule_Companion_ProvideLocalAssetDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both pass through here, so the b_2.n step on the dao applies to every
   * dao this factory hands out.
   */
  public static LocalAssetDao provideLocalAssetDao(LocalDatabase db) {
    LocalAssetDao dao = LocalModule.Companion.provideLocalAssetDao(db);
    b_2.n(dao);
    return dao;
  }
}
