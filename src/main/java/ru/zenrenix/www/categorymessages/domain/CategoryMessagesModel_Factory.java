/*
 * Produces CategoryMessagesModel instances from an RxSchedulers provider and a
 * CategoryMessagesRepository provider. It reads both on every get() and passes them to
 * newInstance, which calls the model constructor.
 */
package ru.zenrenix.www.categorymessages.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.categorymessages.data.CategoryMessagesRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class CategoryMessagesModel_Factory implements Factory<CategoryMessagesModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  /**
   * This provider is typed to the CategoryMessagesRepository interface rather than to an
   * implementation, so the model receives whatever the provider supplies for that type.
   */
  private final Provider<CategoryMessagesRepository> repositoryProvider;

  public CategoryMessagesModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<CategoryMessagesRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryMessagesModel get() {
    // Schedulers are resolved before the repository, and a fresh model is constructed on each
    // call.
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static CategoryMessagesModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<CategoryMessagesRepository> repositoryProvider) {
    return new CategoryMessagesModel_Factory(schedulersProvider, repositoryProvider);
  }

  public static CategoryMessagesModel newInstance(RxSchedulers schedulers,
      CategoryMessagesRepository repository) {
    return new CategoryMessagesModel(schedulers, repository);
  }
}
