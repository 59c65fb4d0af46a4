/*
 * Declares the one injection method that Hilt_CandidateMainActivity calls on its activity
 * component.
 */
package ru.zenrenix.www.candidate.candidatemain.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface CandidateMainActivity_GeneratedInjector {
  void injectCandidateMainActivity(CandidateMainActivity candidateMainActivity);
}
