/*
 * Builds OperationsRepositoryImpl objects from three injected providers, for account, locale and
 * order network access. The providers are stored once through create or the constructor. Each
 * later get() resolves all three in that order and hands the results to newInstance, which calls
 * the repository constructor directly. No instance is cached, so every get() yields a new
 * repository unless the caller wraps this factory.
 */
package ru.zenrenix.www.account.operations.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork;
import ru.zenrenix.www.core.data.network.order.OrderNetwork;

public final class OperationsRepositoryImpl_Factory implements Factory<OperationsRepositoryImpl> {
  private final Provider<AccountNetwork> accountNetworkProvider;

  private final Provider<LocaleNetwork> localeNetworkProvider;

  private final Provider<OrderNetwork> orderNetworkProvider;

  public OperationsRepositoryImpl_Factory(Provider<AccountNetwork> accountNetworkProvider,
      Provider<LocaleNetwork> localeNetworkProvider, Provider<OrderNetwork> orderNetworkProvider) {
    this.accountNetworkProvider = accountNetworkProvider;
    this.localeNetworkProvider = localeNetworkProvider;
    this.orderNetworkProvider = orderNetworkProvider;
  }

  /**
   * Each provider is asked for a value on every call, so any scoping comes from the providers
   * themselves.
   */
  @Override
  public OperationsRepositoryImpl get() {
    return newInstance(accountNetworkProvider.get(), localeNetworkProvider.get(), orderNetworkProvider.get());
  }

  public static OperationsRepositoryImpl_Factory create(
      Provider<AccountNetwork> accountNetworkProvider, Provider<LocaleNetwork> localeNetworkProvider,
      Provider<OrderNetwork> orderNetworkProvider) {
    return new OperationsRepositoryImpl_Factory(accountNetworkProvider, localeNetworkProvider, orderNetworkProvider);
  }

  public static OperationsRepositoryImpl newInstance(AccountNetwork accountNetwork,
      LocaleNetwork localeNetwork, OrderNetwork orderNetwork) {
    return new OperationsRepositoryImpl(accountNetwork, localeNetwork, orderNetwork);
  }
}
