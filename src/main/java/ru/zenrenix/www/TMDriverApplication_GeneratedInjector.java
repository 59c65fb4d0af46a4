/*
 * Interface the application component implements so the application's @Inject fields can be
 * filled.
 */
package ru.zenrenix.www;

/**
 * Hilt entry point through which the component fills the injected fields of this application.
 */
public interface TMDriverApplication_GeneratedInjector {
  void injectTMDriverApplication(TMDriverApplication tMDriverApplication);
}
