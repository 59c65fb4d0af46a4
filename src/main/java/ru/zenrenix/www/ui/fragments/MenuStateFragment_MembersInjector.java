/*
 * Fills MenuStateFragment's one injected field, primaryLocationSource, from a provider.
 * injectMembers asks the provider for an instance on each call and passes it to the static setter.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MenuStateFragment_MembersInjector implements MembersInjector<MenuStateFragment> {
  private final Provider<LocationSource> primaryLocationSourceProvider;

  public MenuStateFragment_MembersInjector(
      Provider<LocationSource> primaryLocationSourceProvider) {
    this.primaryLocationSourceProvider = primaryLocationSourceProvider;
  }

  public static MembersInjector<MenuStateFragment> create(
      Provider<LocationSource> primaryLocationSourceProvider) {
    return new MenuStateFragment_MembersInjector(primaryLocationSourceProvider);
  }

  @Override
  public void injectMembers(MenuStateFragment instance) {
    // The provider is queried on every injection, so whether fragments share one source depends on
    // that binding's scope.
    injectPrimaryLocationSource(instance, primaryLocationSourceProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.MenuStateFragment.primaryLocationSource")
  public static void injectPrimaryLocationSource(MenuStateFragment instance,
      LocationSource primaryLocationSource) {
    // A direct write works because the field is package-private and this class shares its package.
    instance.primaryLocationSource = primaryLocationSource;
  }
}
