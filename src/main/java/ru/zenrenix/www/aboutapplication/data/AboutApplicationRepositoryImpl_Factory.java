/*
 * Builds AboutApplicationRepositoryImpl instances for Dagger from two providers: one for a
 * PermissionSource and one for an AppPreference. Each get() call asks both providers for a value
 * and hands the results to newInstance, which calls the repository constructor directly. The
 * static create() wraps the two providers in a factory that can be reused.
 */
package ru.zenrenix.www.aboutapplication.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.permission.PermissionSource;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class AboutApplicationRepositoryImpl_Factory implements Factory<AboutApplicationRepositoryImpl> {
  private final Provider<PermissionSource> permissionSourceProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public AboutApplicationRepositoryImpl_Factory(
      Provider<PermissionSource> permissionSourceProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.permissionSourceProvider = permissionSourceProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public AboutApplicationRepositoryImpl get() {
    // The providers are read in the constructor's parameter order, permission source first and
    // preference second.
    return newInstance(permissionSourceProvider.get(), appPreferenceProvider.get());
  }

  public static AboutApplicationRepositoryImpl_Factory create(
      Provider<PermissionSource> permissionSourceProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new AboutApplicationRepositoryImpl_Factory(permissionSourceProvider, appPreferenceProvider);
  }

  public static AboutApplicationRepositoryImpl newInstance(PermissionSource permissionSource,
      AppPreference appPreference) {
    return new AboutApplicationRepositoryImpl(permissionSource, appPreference);
  }
}
