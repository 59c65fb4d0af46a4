/*
 * Sets the accountNetwork field of a StartShiftFragment from a stored Dagger provider.
 * injectMembers takes one value per call and passes it to the static setter, which writes the
 * field directly and can be used without a provider.
 */
package ru.zenrenix.www.shiftlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.account.AccountNetwork;

public final class StartShiftFragment_MembersInjector implements MembersInjector<StartShiftFragment> {
  private final Provider<AccountNetwork> accountNetworkProvider;

  public StartShiftFragment_MembersInjector(Provider<AccountNetwork> accountNetworkProvider) {
    this.accountNetworkProvider = accountNetworkProvider;
  }

  public static MembersInjector<StartShiftFragment> create(
      Provider<AccountNetwork> accountNetworkProvider) {
    return new StartShiftFragment_MembersInjector(accountNetworkProvider);
  }

  @Override
  public void injectMembers(StartShiftFragment instance) {
    // No value is cached here, so each fragment gets whatever the provider returns at that moment.
    injectAccountNetwork(instance, accountNetworkProvider.get());
  }

  public static void injectAccountNetwork(StartShiftFragment instance,
      AccountNetwork accountNetwork) {
    instance.accountNetwork = accountNetwork;
  }
}
