/*
 * Hilt component view that injects CarAttributesFragment's fields.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CarAttributesFragment_GeneratedInjector {
  void injectCarAttributesFragment(CarAttributesFragment carAttributesFragment);
}
