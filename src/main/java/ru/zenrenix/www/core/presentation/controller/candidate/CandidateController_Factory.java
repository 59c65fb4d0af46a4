/*
 * Supplies CandidateController objects to Dagger by combining a candidate DAO, candidate network
 * access and app preferences. The providers are captured at construction and only read inside get.
 * get forwards their values to newInstance in the order the CandidateController constructor
 * expects.
 */
package ru.zenrenix.www.core.presentation.controller.candidate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao;
import ru.zenrenix.www.core.data.network.candidate.CandidateNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class CandidateController_Factory implements Factory<CandidateController> {
  private final Provider<CandidateDao> candidateDaoProvider;

  private final Provider<CandidateNetwork> candidateNetworkProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public CandidateController_Factory(Provider<CandidateDao> candidateDaoProvider,
      Provider<CandidateNetwork> candidateNetworkProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.candidateDaoProvider = candidateDaoProvider;
    this.candidateNetworkProvider = candidateNetworkProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public CandidateController get() {
    // The providers are queried in argument order: DAO first, then network, then preferences. If
    // any of them throws, the CandidateController is never constructed.
    return newInstance(candidateDaoProvider.get(), candidateNetworkProvider.get(), appPreferenceProvider.get());
  }

  public static CandidateController_Factory create(Provider<CandidateDao> candidateDaoProvider,
      Provider<CandidateNetwork> candidateNetworkProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new CandidateController_Factory(candidateDaoProvider, candidateNetworkProvider, appPreferenceProvider);
  }

  /**
   * Being static, this lets a caller that already holds concrete objects build a controller
   * without wrapping them in providers.
   */
  public static CandidateController newInstance(CandidateDao candidateDao,
      CandidateNetwork candidateNetwork, AppPreference appPreference) {
    return new CandidateController(candidateDao, candidateNetwork, appPreference);
  }
}
