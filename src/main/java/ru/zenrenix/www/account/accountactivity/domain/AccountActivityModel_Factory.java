/*
 * Creates AccountActivityModel instances from an RxSchedulers provider and an
 * AccountActivityRepository provider. get() resolves both providers at call time, schedulers
 * first, and passes the results to newInstance. The static create() and newInstance() let callers
 * keep a reusable factory or build a model directly from objects they already hold.
 */
package ru.zenrenix.www.account.accountactivity.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.accountactivity.data.AccountActivityRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class AccountActivityModel_Factory implements Factory<AccountActivityModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  /**
   * The repository is requested by its interface type, so the model receives whichever
   * implementation the graph binds.
   */
  private final Provider<AccountActivityRepository> repositoryProvider;

  public AccountActivityModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<AccountActivityRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountActivityModel get() {
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static AccountActivityModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<AccountActivityRepository> repositoryProvider) {
    return new AccountActivityModel_Factory(schedulersProvider, repositoryProvider);
  }

  public static AccountActivityModel newInstance(RxSchedulers schedulers,
      AccountActivityRepository repository) {
    return new AccountActivityModel(schedulers, repository);
  }
}
