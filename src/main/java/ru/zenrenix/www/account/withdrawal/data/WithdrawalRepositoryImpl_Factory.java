/*
 * Assembles WithdrawalRepositoryImpl objects from four providers: an Account, an AccountNetwork,
 * an AppNetwork and an AccountNetworkApi. create or the constructor fixes the providers. get()
 * resolves them in that order and passes them by position to newInstance, which calls the
 * constructor with the same argument order. A change to the repository constructor's parameter
 * list means updating the fields, both factory signatures and the get() call together.
 */
package ru.zenrenix.www.account.withdrawal.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.data.AccountNetworkApi;
import ru.zenrenix.www.account.core.domain.Account;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class WithdrawalRepositoryImpl_Factory implements Factory<WithdrawalRepositoryImpl> {
  /**
   * Supplies the Account value itself rather than a network client, and it is requested again on
   * every get().
   */
  private final Provider<Account> accountProvider;

  private final Provider<AccountNetwork> accountNetworkProvider;

  private final Provider<AppNetwork> appNetworkProvider;

  private final Provider<AccountNetworkApi> networkApiProvider;

  public WithdrawalRepositoryImpl_Factory(Provider<Account> accountProvider,
      Provider<AccountNetwork> accountNetworkProvider, Provider<AppNetwork> appNetworkProvider,
      Provider<AccountNetworkApi> networkApiProvider) {
    this.accountProvider = accountProvider;
    this.accountNetworkProvider = accountNetworkProvider;
    this.appNetworkProvider = appNetworkProvider;
    this.networkApiProvider = networkApiProvider;
  }

  /**
   * Nothing is cached: every call builds a new repository from freshly requested dependencies.
   */
  @Override
  public WithdrawalRepositoryImpl get() {
    return newInstance(accountProvider.get(), accountNetworkProvider.get(), appNetworkProvider.get(), networkApiProvider.get());
  }

  public static WithdrawalRepositoryImpl_Factory create(Provider<Account> accountProvider,
      Provider<AccountNetwork> accountNetworkProvider, Provider<AppNetwork> appNetworkProvider,
      Provider<AccountNetworkApi> networkApiProvider) {
    return new WithdrawalRepositoryImpl_Factory(accountProvider, accountNetworkProvider, appNetworkProvider, networkApiProvider);
  }

  public static WithdrawalRepositoryImpl newInstance(Account account, AccountNetwork accountNetwork,
      AppNetwork appNetwork, AccountNetworkApi networkApi) {
    return new WithdrawalRepositoryImpl(account, accountNetwork, appNetwork, networkApi);
  }
}
