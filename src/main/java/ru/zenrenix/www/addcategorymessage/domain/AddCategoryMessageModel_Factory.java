/*
 * Supplies AddCategoryMessageModel objects built from RxSchedulers and an
 * AddCategoryMessageRepository. The providers are held as final fields. get() resolves the
 * schedulers, then the repository, and delegates to newInstance, which calls the constructor.
 */
package ru.zenrenix.www.addcategorymessage.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.addcategorymessage.data.AddCategoryMessageRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class AddCategoryMessageModel_Factory implements Factory<AddCategoryMessageModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<AddCategoryMessageRepository> repositoryProvider;

  public AddCategoryMessageModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<AddCategoryMessageRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returns a fresh model every time; models share a repository only when its provider hands back
   * the same object.
   */
  @Override
  public AddCategoryMessageModel get() {
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static AddCategoryMessageModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<AddCategoryMessageRepository> repositoryProvider) {
    return new AddCategoryMessageModel_Factory(schedulersProvider, repositoryProvider);
  }

  /**
   * Lets callers build the model directly from ready dependencies.
   */
  public static AddCategoryMessageModel newInstance(RxSchedulers schedulers,
      AddCategoryMessageRepository repository) {
    return new AddCategoryMessageModel(schedulers, repository);
  }
}
