/*
 * Supplies AccountActivityRepositoryImpl objects to Dagger from a single AccountNetwork provider.
 * Each get() call asks the provider for an AccountNetwork and passes it to newInstance, which
 * constructs the repository. Whether repositories share one network object depends on how that
 * provider is scoped.
 */
package ru.zenrenix.www.account.accountactivity.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.account.AccountNetwork;

public final class AccountActivityRepositoryImpl_Factory implements Factory<AccountActivityRepositoryImpl> {
  private final Provider<AccountNetwork> accountNetworkProvider;

  public AccountActivityRepositoryImpl_Factory(Provider<AccountNetwork> accountNetworkProvider) {
    this.accountNetworkProvider = accountNetworkProvider;
  }

  @Override
  public AccountActivityRepositoryImpl get() {
    return newInstance(accountNetworkProvider.get());
  }

  public static AccountActivityRepositoryImpl_Factory create(
      Provider<AccountNetwork> accountNetworkProvider) {
    return new AccountActivityRepositoryImpl_Factory(accountNetworkProvider);
  }

  public static AccountActivityRepositoryImpl newInstance(AccountNetwork accountNetwork) {
    return new AccountActivityRepositoryImpl(accountNetwork);
  }
}
