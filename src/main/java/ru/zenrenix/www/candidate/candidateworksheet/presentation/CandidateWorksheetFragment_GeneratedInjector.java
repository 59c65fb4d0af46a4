/*
 * Hilt_CandidateWorksheetFragment.inject casts the fragment component to this interface and calls
 * it once per fragment.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidateWorksheetFragment_GeneratedInjector {
  void injectCandidateWorksheetFragment(CandidateWorksheetFragment candidateWorksheetFragment);
}
