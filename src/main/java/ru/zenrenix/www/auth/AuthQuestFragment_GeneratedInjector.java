/*
 * Declares the method through which an injecting component fills in an AuthQuestFragment's
 * dependencies.
 */
package ru.zenrenix.www.auth;

public interface AuthQuestFragment_GeneratedInjector {
  void injectAuthQuestFragment(AuthQuestFragment authQuestFragment);
}
