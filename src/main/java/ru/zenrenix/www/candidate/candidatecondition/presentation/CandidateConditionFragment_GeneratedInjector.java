/*
 * Contract that the fragment component implements; Hilt_CandidateConditionFragment casts its
 * component to it to inject the fragment on attach.
 */
package ru.zenrenix.www.candidate.candidatecondition.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidateConditionFragment_GeneratedInjector {
  void injectCandidateConditionFragment(CandidateConditionFragment candidateConditionFragment);
}
