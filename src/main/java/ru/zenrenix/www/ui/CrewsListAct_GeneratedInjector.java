package ru.zenrenix.www.ui;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface CrewsListAct_GeneratedInjector {
  void injectCrewsListAct(CrewsListAct crewsListAct);
}
