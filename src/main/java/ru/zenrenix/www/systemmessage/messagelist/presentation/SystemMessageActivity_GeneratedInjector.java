/*
 * Declares the single member-injection entry point for SystemMessageActivity.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation;

public interface SystemMessageActivity_GeneratedInjector {
  void injectSystemMessageActivity(SystemMessageActivity systemMessageActivity);
}
