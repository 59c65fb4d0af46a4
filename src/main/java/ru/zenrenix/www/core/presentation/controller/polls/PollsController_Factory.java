/*
 * Produces PollsController objects for Dagger from poll network access and four DAOs covering poll
 * types, table versions, poll variants and poll attributes. The five providers are stored without
 * being called. Each get call resolves all five and passes them to newInstance, the only spot here
 * that invokes the PollsController constructor. The fields, get, create and newInstance must all
 * stay aligned with that constructor's five parameters for the controller to be built.
 */
package ru.zenrenix.www.core.presentation.controller.polls;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao;
import ru.zenrenix.www.core.data.network.polls.PollsNetwork;

public final class PollsController_Factory implements Factory<PollsController> {
  private final Provider<PollsNetwork> pollsNetworkProvider;

  private final Provider<PollTypesDao> pollTypesDaoProvider;

  /**
   * TableVersionDao is the same type that SoundRulesSync_Factory injects through
   * BaseSync_MembersInjector, but here it goes straight into the controller constructor.
   */
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  private final Provider<PollVariantsDao> pollVariantsDaoProvider;

  private final Provider<PollAttributesDao> pollAttributesDaoProvider;

  public PollsController_Factory(Provider<PollsNetwork> pollsNetworkProvider,
      Provider<PollTypesDao> pollTypesDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider,
      Provider<PollVariantsDao> pollVariantsDaoProvider,
      Provider<PollAttributesDao> pollAttributesDaoProvider) {
    this.pollsNetworkProvider = pollsNetworkProvider;
    this.pollTypesDaoProvider = pollTypesDaoProvider;
    this.tableVersionDaoProvider = tableVersionDaoProvider;
    this.pollVariantsDaoProvider = pollVariantsDaoProvider;
    this.pollAttributesDaoProvider = pollAttributesDaoProvider;
  }

  @Override
  public PollsController get() {
    // Resolution happens on every call, so any provider that is costly or unscoped is paid for
    // each time a PollsController is requested.
    return newInstance(pollsNetworkProvider.get(), pollTypesDaoProvider.get(), tableVersionDaoProvider.get(), pollVariantsDaoProvider.get(), pollAttributesDaoProvider.get());
  }

  public static PollsController_Factory create(Provider<PollsNetwork> pollsNetworkProvider,
      Provider<PollTypesDao> pollTypesDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider,
      Provider<PollVariantsDao> pollVariantsDaoProvider,
      Provider<PollAttributesDao> pollAttributesDaoProvider) {
    return new PollsController_Factory(pollsNetworkProvider, pollTypesDaoProvider, tableVersionDaoProvider, pollVariantsDaoProvider, pollAttributesDaoProvider);
  }

  public static PollsController newInstance(PollsNetwork pollsNetwork,
      PollTypesDao pollTypesDao, TableVersionDao tableVersionDao, PollVariantsDao pollVariantsDao,
      PollAttributesDao pollAttributesDao) {
    return new PollsController(pollsNetwork, pollTypesDao, tableVersionDao, pollVariantsDao, pollAttributesDao);
  }
}
