/*
 * Supplies DriverAttributesRepositoryImpl objects to Dagger by joining the local
 * CandidateDriverAttributesDao with the CandidateNetworkSource from the parent candidate package.
 * The constructor and create only keep the providers. Every get() fetches a DAO and a network
 * source and passes them to newInstance, which builds a new repository each time.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.candidate.CandidateNetworkSource;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao;

public final class DriverAttributesRepositoryImpl_Factory implements Factory<DriverAttributesRepositoryImpl> {
  private final Provider<CandidateDriverAttributesDao> candidateDriverAttributesDaoProvider;

  private final Provider<CandidateNetworkSource> candidateSourceProvider;

  public DriverAttributesRepositoryImpl_Factory(
      Provider<CandidateDriverAttributesDao> candidateDriverAttributesDaoProvider,
      Provider<CandidateNetworkSource> candidateSourceProvider) {
    this.candidateDriverAttributesDaoProvider = candidateDriverAttributesDaoProvider;
    this.candidateSourceProvider = candidateSourceProvider;
  }

  @Override
  public DriverAttributesRepositoryImpl get() {
    // The DAO is read before the network source, in the same order as the parameters of the
    // repository constructor.
    return newInstance(candidateDriverAttributesDaoProvider.get(), candidateSourceProvider.get());
  }

  public static DriverAttributesRepositoryImpl_Factory create(
      Provider<CandidateDriverAttributesDao> candidateDriverAttributesDaoProvider,
      Provider<CandidateNetworkSource> candidateSourceProvider) {
    return new DriverAttributesRepositoryImpl_Factory(candidateDriverAttributesDaoProvider, candidateSourceProvider);
  }

  /**
   * newInstance skips the providers, for callers that already hold both dependencies.
   */
  public static DriverAttributesRepositoryImpl newInstance(
      CandidateDriverAttributesDao candidateDriverAttributesDao,
      CandidateNetworkSource candidateSource) {
    return new DriverAttributesRepositoryImpl(candidateDriverAttributesDao, candidateSource);
  }
}
