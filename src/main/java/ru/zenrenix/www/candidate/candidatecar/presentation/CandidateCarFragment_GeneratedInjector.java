/*
 * Hilt component view that fills this fragment's fields, called from
 * Hilt_CandidateCarFragment.inject.
 */
package ru.zenrenix.www.candidate.candidatecar.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidateCarFragment_GeneratedInjector {
  void injectCandidateCarFragment(CandidateCarFragment candidateCarFragment);
}
