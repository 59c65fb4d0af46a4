/*
 * Fills MenuProfileFragment's one injected field, driverInfoNetwork, from a provider.
 * injectMembers asks the provider for an instance on each call and passes it to the static setter.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoNetwork;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MenuProfileFragment_MembersInjector implements MembersInjector<MenuProfileFragment> {
  private final Provider<DriverInfoNetwork> driverInfoNetworkProvider;

  public MenuProfileFragment_MembersInjector(Provider<DriverInfoNetwork> driverInfoNetworkProvider) {
    this.driverInfoNetworkProvider = driverInfoNetworkProvider;
  }

  public static MembersInjector<MenuProfileFragment> create(
      Provider<DriverInfoNetwork> driverInfoNetworkProvider) {
    return new MenuProfileFragment_MembersInjector(driverInfoNetworkProvider);
  }

  @Override
  public void injectMembers(MenuProfileFragment instance) {
    // The provider is queried on every injection, so whether fragments share one instance depends
    // on that binding's scope.
    injectDriverInfoNetwork(instance, driverInfoNetworkProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.MenuProfileFragment.driverInfoNetwork")
  public static void injectDriverInfoNetwork(MenuProfileFragment instance,
      DriverInfoNetwork driverInfoNetwork) {
    // A direct write works because the field is package-private and this class shares its package.
    instance.driverInfoNetwork = driverInfoNetwork;
  }
}
