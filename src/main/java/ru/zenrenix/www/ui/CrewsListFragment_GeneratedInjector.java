package ru.zenrenix.www.ui;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CrewsListFragment_GeneratedInjector {
  void injectCrewsListFragment(CrewsListFragment crewsListFragment);
}
