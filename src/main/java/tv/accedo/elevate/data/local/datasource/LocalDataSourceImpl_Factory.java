/*
 * Builds LocalDataSourceImpl objects from two injected providers, one for the LocalAssetDao and
 * one for the LocalAssetMapper. create only stores the providers. Each get() asks both providers
 * for a value and passes them to newInstance, which calls the constructor directly.
 */
package tv.accedo.elevate.data.local.datasource;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.dao.LocalAssetDao;
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper;

public final class LocalDataSourceImpl_Factory implements Provider {
  private final Provider<LocalAssetDao> localAssetDaoProvider;

  private final Provider<LocalAssetMapper> localAssetMapperProvider;

  public LocalDataSourceImpl_Factory(Provider<LocalAssetDao> localAssetDaoProvider,
      Provider<LocalAssetMapper> localAssetMapperProvider) {
    this.localAssetDaoProvider = localAssetDaoProvider;
    this.localAssetMapperProvider = localAssetMapperProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    // Argument order must match the constructor, dao first and mapper second, and a fresh
    // LocalDataSourceImpl comes back on every call.
    return newInstance(localAssetDaoProvider.get(), localAssetMapperProvider.get());
  }

  public static LocalDataSourceImpl_Factory create(Provider<LocalAssetDao> localAssetDaoProvider,
      Provider<LocalAssetMapper> localAssetMapperProvider) {
    return new LocalDataSourceImpl_Factory(localAssetDaoProvider, localAssetMapperProvider);
  }

  public static LocalDataSourceImpl newInstance(LocalAssetDao localAssetDao,
      LocalAssetMapper localAssetMapper) {
    return new LocalDataSourceImpl(localAssetDao, localAssetMapper);
  }
}
