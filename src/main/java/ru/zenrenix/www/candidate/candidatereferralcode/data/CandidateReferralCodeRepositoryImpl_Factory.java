/*
 * Supplies CandidateReferralCodeRepositoryImpl objects to Dagger from a network source and a
 * CandidateDriverDao. The CandidateNetworkSource here is the type in the referral-code
 * networksource package, not the one in the parent candidate package that the attribute
 * repositories use. A binding for one therefore does not satisfy the other. Each get() reads both
 * providers and builds a new repository through newInstance.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.candidate.candidatereferralcode.data.networksource.CandidateNetworkSource;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao;

public final class CandidateReferralCodeRepositoryImpl_Factory implements Factory<CandidateReferralCodeRepositoryImpl> {
  private final Provider<CandidateNetworkSource> networkSourceProvider;

  private final Provider<CandidateDriverDao> candidateDriverDaoProvider;

  public CandidateReferralCodeRepositoryImpl_Factory(
      Provider<CandidateNetworkSource> networkSourceProvider,
      Provider<CandidateDriverDao> candidateDriverDaoProvider) {
    this.networkSourceProvider = networkSourceProvider;
    this.candidateDriverDaoProvider = candidateDriverDaoProvider;
  }

  @Override
  public CandidateReferralCodeRepositoryImpl get() {
    // The network source is fetched before the DAO, matching the order of the repository
    // constructor's parameters.
    return newInstance(networkSourceProvider.get(), candidateDriverDaoProvider.get());
  }

  public static CandidateReferralCodeRepositoryImpl_Factory create(
      Provider<CandidateNetworkSource> networkSourceProvider,
      Provider<CandidateDriverDao> candidateDriverDaoProvider) {
    return new CandidateReferralCodeRepositoryImpl_Factory(networkSourceProvider, candidateDriverDaoProvider);
  }

  public static CandidateReferralCodeRepositoryImpl newInstance(
      CandidateNetworkSource networkSource, CandidateDriverDao candidateDriverDao) {
    return new CandidateReferralCodeRepositoryImpl(networkSource, candidateDriverDao);
  }
}
