/*
 * Declares the injection method a Hilt component implements to fill CandidatePassportFragment's
 * injected fields.
 */
package ru.zenrenix.www.candidate.candidatepassport.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidatePassportFragment_GeneratedInjector {
  void injectCandidatePassportFragment(CandidatePassportFragment candidatePassportFragment);
}
