/*
 * Supplies AddBankCardRepositoryImpl objects to Dagger from three providers: the bank card
 * operation type, the AccountNetworkApi and the AccountNetwork. On each get() the three providers
 * are read in constructor order, and the values go to newInstance, which calls the repository
 * constructor. The operation type is injected rather than fixed, so its value comes from whatever
 * the graph binds for BankCardOperationType.
 */
package ru.zenrenix.www.account.addbankcard.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.core.data.AccountNetworkApi;
import ru.zenrenix.www.account.core.domain.BankCardOperationType;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;

public final class AddBankCardRepositoryImpl_Factory implements Factory<AddBankCardRepositoryImpl> {
  private final Provider<BankCardOperationType> bankCardOperationTypeProvider;

  private final Provider<AccountNetworkApi> networkApiProvider;

  private final Provider<AccountNetwork> accountNetworkProvider;

  public AddBankCardRepositoryImpl_Factory(
      Provider<BankCardOperationType> bankCardOperationTypeProvider,
      Provider<AccountNetworkApi> networkApiProvider,
      Provider<AccountNetwork> accountNetworkProvider) {
    this.bankCardOperationTypeProvider = bankCardOperationTypeProvider;
    this.networkApiProvider = networkApiProvider;
    this.accountNetworkProvider = accountNetworkProvider;
  }

  @Override
  public AddBankCardRepositoryImpl get() {
    // The argument order must match the constructor exactly: operation type, then API, then
    // network. Each provider is read once per call.
    return newInstance(bankCardOperationTypeProvider.get(), networkApiProvider.get(), accountNetworkProvider.get());
  }

  public static AddBankCardRepositoryImpl_Factory create(
      Provider<BankCardOperationType> bankCardOperationTypeProvider,
      Provider<AccountNetworkApi> networkApiProvider,
      Provider<AccountNetwork> accountNetworkProvider) {
    return new AddBankCardRepositoryImpl_Factory(bankCardOperationTypeProvider, networkApiProvider, accountNetworkProvider);
  }

  public static AddBankCardRepositoryImpl newInstance(BankCardOperationType bankCardOperationType,
      AccountNetworkApi networkApi, AccountNetwork accountNetwork) {
    return new AddBankCardRepositoryImpl(bankCardOperationType, networkApi, accountNetwork);
  }
}
