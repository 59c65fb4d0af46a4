/*
 * Builds TemplateMessagesRepositoryImpl objects for Dagger. On each get call it takes a UserSource
 * and a TemplateMessagesDao from its two providers and passes them to the constructor, so every
 * call yields a new repository.
 */
package ru.zenrenix.www.chat.templatemessages.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class TemplateMessagesRepositoryImpl_Factory implements Factory<TemplateMessagesRepositoryImpl> {
  private final Provider<UserSource> userSourceProvider;

  private final Provider<TemplateMessagesDao> templateMessagesDaoProvider;

  public TemplateMessagesRepositoryImpl_Factory(Provider<UserSource> userSourceProvider,
      Provider<TemplateMessagesDao> templateMessagesDaoProvider) {
    this.userSourceProvider = userSourceProvider;
    this.templateMessagesDaoProvider = templateMessagesDaoProvider;
  }

  @Override
  public TemplateMessagesRepositoryImpl get() {
    // Both providers are read anew per call, so whether the user source or the DAO is shared
    // depends on their own bindings. This factory keeps no instance.
    return newInstance(userSourceProvider.get(), templateMessagesDaoProvider.get());
  }

  public static TemplateMessagesRepositoryImpl_Factory create(
      Provider<UserSource> userSourceProvider,
      Provider<TemplateMessagesDao> templateMessagesDaoProvider) {
    return new TemplateMessagesRepositoryImpl_Factory(userSourceProvider, templateMessagesDaoProvider);
  }

  /**
   * Constructs directly from dependencies the caller already holds, bypassing the providers.
   */
  public static TemplateMessagesRepositoryImpl newInstance(UserSource userSource,
      TemplateMessagesDao templateMessagesDao) {
    return new TemplateMessagesRepositoryImpl(userSource, templateMessagesDao);
  }
}
