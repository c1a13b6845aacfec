package tv.accedo.elevate.data.local.datasource;

import android.content.Context;

import be.a_2;

public final class LocalAnalyticsDataSourceHelperImpl_Factory implements a_2 {
  private final a_2<Context> applicationContextProvider;

  public LocalAnalyticsDataSourceHelperImpl_Factory(a_2<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LocalAnalyticsDataSourceHelperImpl get() {
    // Each call takes a context from the provider and builds a new helper. Nothing here keeps the
    // instance between calls.
    return newInstance(applicationContextProvider.get());
  }

  public static LocalAnalyticsDataSourceHelperImpl_Factory create(
      a_2<Context> applicationContextProvider) {
    return new LocalAnalyticsDataSourceHelperImpl_Factory(applicationContextProvider);
  }

  public static LocalAnalyticsDataSourceHelperImpl newInstance(Context applicationContext) {
    return new LocalAnalyticsDataSourceHelperImpl(applicationContext);
  }
}
