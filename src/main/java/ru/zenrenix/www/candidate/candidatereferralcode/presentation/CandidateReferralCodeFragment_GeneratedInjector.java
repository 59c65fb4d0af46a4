/*
 * The component implements this interface, so CandidateReferralCodeFragment's injected fields are
 * filled through one typed call.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidateReferralCodeFragment_GeneratedInjector {
  void injectCandidateReferralCodeFragment(CandidateReferralCodeFragment candidateReferralCodeFragment);
}
