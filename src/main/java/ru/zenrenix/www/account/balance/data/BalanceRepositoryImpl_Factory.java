/*
 * Builds BalanceRepositoryImpl objects for Dagger from providers of AccountNetwork,
 * AccountNetworkApi and LocaleNetwork. Every get() asks all three providers for a value and passes
 * them to newInstance, which constructs the repository. create() keeps the providers in a reusable
 * factory, while newInstance serves callers that already hold the three objects.
 */
package ru.zenrenix.www.account.balance.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.data.AccountNetworkApi;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork;

public final class BalanceRepositoryImpl_Factory implements Factory<BalanceRepositoryImpl> {
  private final Provider<AccountNetwork> accountNetworkProvider;

  private final Provider<AccountNetworkApi> networkApiProvider;

  private final Provider<LocaleNetwork> localeNetworkProvider;

  public BalanceRepositoryImpl_Factory(Provider<AccountNetwork> accountNetworkProvider,
      Provider<AccountNetworkApi> networkApiProvider,
      Provider<LocaleNetwork> localeNetworkProvider) {
    this.accountNetworkProvider = accountNetworkProvider;
    this.networkApiProvider = networkApiProvider;
    this.localeNetworkProvider = localeNetworkProvider;
  }

  @Override
  public BalanceRepositoryImpl get() {
    // Each provider is read once per call, so three get() calls on this factory read each provider
    // three times. Any caching belongs to the providers, not to this factory.
    return newInstance(accountNetworkProvider.get(), networkApiProvider.get(), localeNetworkProvider.get());
  }

  public static BalanceRepositoryImpl_Factory create(
      Provider<AccountNetwork> accountNetworkProvider,
      Provider<AccountNetworkApi> networkApiProvider,
      Provider<LocaleNetwork> localeNetworkProvider) {
    return new BalanceRepositoryImpl_Factory(accountNetworkProvider, networkApiProvider, localeNetworkProvider);
  }

  public static BalanceRepositoryImpl newInstance(AccountNetwork accountNetwork,
      AccountNetworkApi networkApi, LocaleNetwork localeNetwork) {
    return new BalanceRepositoryImpl(accountNetwork, networkApi, localeNetwork);
  }
}
