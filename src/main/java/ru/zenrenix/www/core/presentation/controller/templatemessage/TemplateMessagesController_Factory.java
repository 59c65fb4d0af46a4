/*
 * Builds TemplateMessagesController instances for Dagger. Each get() call pulls one network object
 * and one sync object from the two held providers and passes them to the controller's constructor
 * through newInstance. create() wires a factory from providers, and newInstance() lets a caller
 * build a controller directly from ready objects.
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessagesNetwork;

public final class TemplateMessagesController_Factory implements Factory<TemplateMessagesController> {
  private final Provider<TemplateMessagesNetwork> templateMessagesNetworkProvider;

  private final Provider<TemplateMessagesSync> templateMessagesSyncProvider;

  public TemplateMessagesController_Factory(
      Provider<TemplateMessagesNetwork> templateMessagesNetworkProvider,
      Provider<TemplateMessagesSync> templateMessagesSyncProvider) {
    this.templateMessagesNetworkProvider = templateMessagesNetworkProvider;
    this.templateMessagesSyncProvider = templateMessagesSyncProvider;
  }

  @Override
  public TemplateMessagesController get() {
    // Both providers are asked on every call, and this factory keeps no instance of its own, so
    // whether the dependencies are shared or fresh depends on the providers' own scopes.
    return newInstance(templateMessagesNetworkProvider.get(), templateMessagesSyncProvider.get());
  }

  public static TemplateMessagesController_Factory create(
      Provider<TemplateMessagesNetwork> templateMessagesNetworkProvider,
      Provider<TemplateMessagesSync> templateMessagesSyncProvider) {
    return new TemplateMessagesController_Factory(templateMessagesNetworkProvider, templateMessagesSyncProvider);
  }

  public static TemplateMessagesController newInstance(TemplateMessagesNetwork templateMessagesNetwork,
      TemplateMessagesSync templateMessagesSync) {
    return new TemplateMessagesController(templateMessagesNetwork, templateMessagesSync);
  }
}
