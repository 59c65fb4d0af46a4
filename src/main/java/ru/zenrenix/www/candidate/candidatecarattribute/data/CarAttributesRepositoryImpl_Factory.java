/*
 * Supplies CarAttributesRepositoryImpl objects to Dagger by joining the local
 * CandidateCarAttributesDao with the CandidateNetworkSource from the parent candidate package. The
 * providers are stored at construction. Each get() draws one value from each provider and passes
 * them to newInstance, which calls the repository constructor directly, so no instance is cached
 * here.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.candidate.CandidateNetworkSource;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao;

public final class CarAttributesRepositoryImpl_Factory implements Factory<CarAttributesRepositoryImpl> {
  private final Provider<CandidateCarAttributesDao> candidateCarAttributesDaoProvider;

  private final Provider<CandidateNetworkSource> candidateSourceProvider;

  public CarAttributesRepositoryImpl_Factory(
      Provider<CandidateCarAttributesDao> candidateCarAttributesDaoProvider,
      Provider<CandidateNetworkSource> candidateSourceProvider) {
    this.candidateCarAttributesDaoProvider = candidateCarAttributesDaoProvider;
    this.candidateSourceProvider = candidateSourceProvider;
  }

  @Override
  public CarAttributesRepositoryImpl get() {
    // If either provider throws, get() throws too, and no partly built repository is returned.
    return newInstance(candidateCarAttributesDaoProvider.get(), candidateSourceProvider.get());
  }

  public static CarAttributesRepositoryImpl_Factory create(
      Provider<CandidateCarAttributesDao> candidateCarAttributesDaoProvider,
      Provider<CandidateNetworkSource> candidateSourceProvider) {
    return new CarAttributesRepositoryImpl_Factory(candidateCarAttributesDaoProvider, candidateSourceProvider);
  }

  /**
   * newInstance lets callers that already hold both dependencies build a repository without going
   * through Providers.
   */
  public static CarAttributesRepositoryImpl newInstance(
      CandidateCarAttributesDao candidateCarAttributesDao,
      CandidateNetworkSource candidateSource) {
    return new CarAttributesRepositoryImpl(candidateCarAttributesDao, candidateSource);
  }
}
