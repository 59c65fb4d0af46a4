/*
 * The fragment's component is cast to this type in Hilt_CandidatePersonalDataFragment.inject,
 * which calls this method at most once per fragment.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidatePersonalDataFragment_GeneratedInjector {
  void injectCandidatePersonalDataFragment(CandidatePersonalDataFragment candidatePersonalDataFragment);
}
