/*
 * Supplies the LocalDatabase for injection by resolving a Context and delegating to
 * LocalModule.Companion.provideLocalDatabase. get() and direct callers both go through the static
 * provideLocalDatabase, so its null check covers every database this factory hands out.
 */
package tv.accedo.elevate.data.local.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalDatabaseFactory implements Provider {
  private final Provider<Context> contextProvider;

  public LocalModule_Companion_ProvideLocalDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    return provideLocalDatabase(contextProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new LocalModule_Companion_ProvideLocalDatabaseFactory(contextProvider);
  }

  public static LocalDatabase provideLocalDatabase(Context context) {
    LocalDatabase database = LocalModule.Companion.provideLocalDatabase(context);
    // Dagger's Preconditions check throws if the module returned null, so a missing database fails
    // here rather than at a later use.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
