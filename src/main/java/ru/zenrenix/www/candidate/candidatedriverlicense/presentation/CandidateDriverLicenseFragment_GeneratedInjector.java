/*
 * The base class casts its fragment component to this type and calls it once, from inject().
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidateDriverLicenseFragment_GeneratedInjector {
  void injectCandidateDriverLicenseFragment(CandidateDriverLicenseFragment candidateDriverLicenseFragment);
}
