package tv.accedo.elevate.data.local.di;

import android.content.Context;

import b4.b_2;

import be.a_2;

import tv.accedo.elevate.data.local.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalDatabaseFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public LocalModule_Companion_ProvideLocalDatabaseFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    return provideLocalDatabase(contextProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalDatabaseFactory create(
      a_2<Context> contextProvider) {
    return new LocalModule_Companion_ProvideLocalDatabaseFactory(contextProvider);
  }

  /**
   * No database is held here. Each call goes back to the module, so whether one database is shared
   * is decided there or by the wrapping provider.
   */
  public static LocalDatabase provideLocalDatabase(Context context) {
    LocalDatabase database = LocalModule.Companion.provideLocalDatabase(context);
    b_2.n(database);
    return database;
  }
}
