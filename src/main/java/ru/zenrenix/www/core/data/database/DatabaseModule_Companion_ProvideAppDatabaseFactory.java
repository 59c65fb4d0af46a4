/*
 * Supplies the AppDatabase to Dagger. It reads a Context and an AppPreference from its providers
 * and passes them to DatabaseModule.Companion.provideAppDatabase. The factory caches nothing, so
 * each get runs that method again, and any reuse of one database depends on how the binding is
 * scoped.
 */
package ru.zenrenix.www.core.data.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class DatabaseModule_Companion_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public DatabaseModule_Companion_ProvideAppDatabaseFactory(Provider<Context> contextProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get(), appPreferenceProvider.get());
  }

  public static DatabaseModule_Companion_ProvideAppDatabaseFactory create(
      Provider<Context> contextProvider, Provider<AppPreference> appPreferenceProvider) {
    return new DatabaseModule_Companion_ProvideAppDatabaseFactory(contextProvider, appPreferenceProvider);
  }

  public static AppDatabase provideAppDatabase(Context context, AppPreference appPreference) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null database therefore fails here, at the provision point, rather than at some later use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.Companion.provideAppDatabase(context, appPreference));
  }
}
