/*
 * Builds LocalAnalyticsDataSourceHelperImpl objects for dependency injection: create wraps a
 * Context provider, and each get() pulls a Context from it and passes it to newInstance.
 * newInstance constructs a fresh helper, so nothing is cached here.
 */
package tv.accedo.elevate.data.local.datasource;

import android.content.Context;

import javax.inject.Provider;

public final class LocalAnalyticsDataSourceHelperImpl_Factory implements Provider {
  private final Provider<Context> applicationContextProvider;

  public LocalAnalyticsDataSourceHelperImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LocalAnalyticsDataSourceHelperImpl get() {
    return newInstance(applicationContextProvider.get());
  }

  public static LocalAnalyticsDataSourceHelperImpl_Factory create(
      Provider<Context> applicationContextProvider) {
    return new LocalAnalyticsDataSourceHelperImpl_Factory(applicationContextProvider);
  }

  public static LocalAnalyticsDataSourceHelperImpl newInstance(Context applicationContext) {
    return new LocalAnalyticsDataSourceHelperImpl(applicationContext);
  }
}
