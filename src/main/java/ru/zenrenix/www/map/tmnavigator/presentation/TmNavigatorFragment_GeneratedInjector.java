/*
 * The fragment component implements this; Hilt_TmNavigatorFragment casts generatedComponent to it
 * on attach.
 */
package ru.zenrenix.www.map.tmnavigator.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface TmNavigatorFragment_GeneratedInjector {
  void injectTmNavigatorFragment(TmNavigatorFragment tmNavigatorFragment);
}
