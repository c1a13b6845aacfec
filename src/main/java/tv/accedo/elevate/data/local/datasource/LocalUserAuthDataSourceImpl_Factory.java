/*
 * Supplies LocalUserAuthDataSourceImpl objects for injection: get() takes the current Context from
 * the stored provider and passes it to newInstance, which constructs a new instance on each call.
 * newInstance can also be called directly with a Context.
 */
package tv.accedo.elevate.data.local.datasource;

import android.content.Context;

import javax.inject.Provider;

public final class LocalUserAuthDataSourceImpl_Factory implements Provider {
  private final Provider<Context> applicationContextProvider;

  public LocalUserAuthDataSourceImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LocalUserAuthDataSourceImpl get() {
    return newInstance(applicationContextProvider.get());
  }

  public static LocalUserAuthDataSourceImpl_Factory create(
      Provider<Context> applicationContextProvider) {
    return new LocalUserAuthDataSourceImpl_Factory(applicationContextProvider);
  }

  public static LocalUserAuthDataSourceImpl newInstance(Context applicationContext) {
    return new LocalUserAuthDataSourceImpl(applicationContext);
  }
}
