/*
 * Supplies VirtualAccountModel objects, each built from an RxSchedulers value and a
 * VirtualAccountRepository. The two providers are stored at construction. get() pulls the
 * schedulers first, then the repository, and delegates to newInstance, which invokes the
 * constructor.
 */
package ru.zenrenix.www.account.virtualaccount.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.virtualaccount.data.VirtualAccountRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class VirtualAccountModel_Factory implements Factory<VirtualAccountModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<VirtualAccountRepository> repositoryProvider;

  public VirtualAccountModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<VirtualAccountRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a fresh model per call and queries the providers again each time, so two models share a
   * repository only if that provider returns the same one.
   */
  @Override
  public VirtualAccountModel get() {
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static VirtualAccountModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<VirtualAccountRepository> repositoryProvider) {
    return new VirtualAccountModel_Factory(schedulersProvider, repositoryProvider);
  }

  public static VirtualAccountModel newInstance(RxSchedulers schedulers,
      VirtualAccountRepository repository) {
    return new VirtualAccountModel(schedulers, repository);
  }
}
