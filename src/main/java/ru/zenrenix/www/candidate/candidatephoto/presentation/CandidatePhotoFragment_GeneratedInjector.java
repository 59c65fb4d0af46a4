/*
 * Hilt_CandidatePhotoFragment.inject casts its component to this type, so the component must
 * implement it.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CandidatePhotoFragment_GeneratedInjector {
  void injectCandidatePhotoFragment(CandidatePhotoFragment candidatePhotoFragment);
}
