/*
 * Supplies CandidateNetworkImpl objects to Dagger, built from a CandidateDao and an AppPreference.
 * The constructor and create only store the two providers. Each get() asks both providers for a
 * value and hands them to newInstance, so this factory caches nothing and every call builds a new
 * CandidateNetworkImpl.
 */
package ru.zenrenix.www.candidate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class CandidateNetworkImpl_Factory implements Factory<CandidateNetworkImpl> {
  private final Provider<CandidateDao> candidateDaoProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public CandidateNetworkImpl_Factory(Provider<CandidateDao> candidateDaoProvider,
      Provider<AppPreference> appPreferenceProvider) {
    this.candidateDaoProvider = candidateDaoProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public CandidateNetworkImpl get() {
    // The DAO is fetched before the preference, which matches the order of the constructor's
    // arguments.
    return newInstance(candidateDaoProvider.get(), appPreferenceProvider.get());
  }

  public static CandidateNetworkImpl_Factory create(Provider<CandidateDao> candidateDaoProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new CandidateNetworkImpl_Factory(candidateDaoProvider, appPreferenceProvider);
  }

  public static CandidateNetworkImpl newInstance(CandidateDao candidateDao,
      AppPreference appPreference) {
    return new CandidateNetworkImpl(candidateDao, appPreference);
  }
}
