/*
 * Provides LocalAssetMapper objects, which need no dependencies. create hands back one shared
 * factory held in InstanceHolder, while get() and newInstance still build a new mapper on each
 * call.
 */
package tv.accedo.elevate.data.local.mapper;

import javax.inject.Provider;

public final class LocalAssetMapper_Factory implements Provider {
  @Override
  public LocalAssetMapper get() {
    return newInstance();
  }

  public static LocalAssetMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LocalAssetMapper newInstance() {
    return new LocalAssetMapper();
  }

  public static final class InstanceHolder {
    private static final LocalAssetMapper_Factory INSTANCE = new LocalAssetMapper_Factory();

    private InstanceHolder() {}

    public static LocalAssetMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
