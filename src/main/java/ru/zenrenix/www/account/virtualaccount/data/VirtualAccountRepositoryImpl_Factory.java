/*
 * Creates VirtualAccountRepositoryImpl objects from a provider of AccountNetworkApi and a provider
 * of AccountNetwork. The providers are fixed at construction. get() resolves both, the API first,
 * and passes them to newInstance, which calls the constructor.
 */
package ru.zenrenix.www.account.virtualaccount.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.data.AccountNetworkApi;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;

public final class VirtualAccountRepositoryImpl_Factory implements Factory<VirtualAccountRepositoryImpl> {
  private final Provider<AccountNetworkApi> networkApiProvider;

  private final Provider<AccountNetwork> accountNetworkProvider;

  public VirtualAccountRepositoryImpl_Factory(Provider<AccountNetworkApi> networkApiProvider,
      Provider<AccountNetwork> accountNetworkProvider) {
    this.networkApiProvider = networkApiProvider;
    this.accountNetworkProvider = accountNetworkProvider;
  }

  /**
   * Returns a new repository on each call and caches nothing here, so sharing one instance depends
   * on how this factory is wrapped.
   */
  @Override
  public VirtualAccountRepositoryImpl get() {
    return newInstance(networkApiProvider.get(), accountNetworkProvider.get());
  }

  public static VirtualAccountRepositoryImpl_Factory create(
      Provider<AccountNetworkApi> networkApiProvider, Provider<AccountNetwork> accountNetworkProvider) {
    return new VirtualAccountRepositoryImpl_Factory(networkApiProvider, accountNetworkProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static VirtualAccountRepositoryImpl newInstance(AccountNetworkApi networkApi,
      AccountNetwork accountNetwork) {
    return new VirtualAccountRepositoryImpl(networkApi, accountNetwork);
  }
}
