/*
 * Supplies TemplateMessagesModel to Dagger. Each get reads RxSchedulers and a
 * TemplateMessagesRepository from its providers and constructs a new model, so no model is cached
 * here.
 */
package ru.zenrenix.www.chat.templatemessages.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.chat.templatemessages.data.TemplateMessagesRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class TemplateMessagesModel_Factory implements Factory<TemplateMessagesModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<TemplateMessagesRepository> repositoryProvider;

  public TemplateMessagesModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<TemplateMessagesRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TemplateMessagesModel get() {
    // Schedulers are fetched before the repository. Both are resolved again on each call, so two
    // gets return two separate models.
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static TemplateMessagesModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<TemplateMessagesRepository> repositoryProvider) {
    return new TemplateMessagesModel_Factory(schedulersProvider, repositoryProvider);
  }

  /**
   * Direct construction without providers, for callers that already have both arguments.
   */
  public static TemplateMessagesModel newInstance(RxSchedulers schedulers,
      TemplateMessagesRepository repository) {
    return new TemplateMessagesModel(schedulers, repository);
  }
}
