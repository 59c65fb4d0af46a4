/*
 * Creates TemplateMessagesPresenter objects for Dagger from a TemplateMessagesInteractor provider,
 * building a fresh presenter on every get.
 */
package ru.zenrenix.www.chat.templatemessages.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessagesInteractor;

public final class TemplateMessagesPresenter_Factory implements Factory<TemplateMessagesPresenter> {
  private final Provider<TemplateMessagesInteractor> interactorProvider;

  public TemplateMessagesPresenter_Factory(
      Provider<TemplateMessagesInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TemplateMessagesPresenter get() {
    // The interactor is resolved per call, so two presenters share one only if its binding is
    // scoped.
    return newInstance(interactorProvider.get());
  }

  public static TemplateMessagesPresenter_Factory create(
      Provider<TemplateMessagesInteractor> interactorProvider) {
    return new TemplateMessagesPresenter_Factory(interactorProvider);
  }

  /**
   * Builds a presenter from an interactor the caller already holds.
   */
  public static TemplateMessagesPresenter newInstance(TemplateMessagesInteractor interactor) {
    return new TemplateMessagesPresenter(interactor);
  }
}
