/*
 * Declares the entry point that fills a TemplateMessagesActivity's injected members.
 */
package ru.zenrenix.www.chat.templatemessages.presentation;

public interface TemplateMessagesActivity_GeneratedInjector {
  void injectTemplateMessagesActivity(TemplateMessagesActivity templateMessagesActivity);
}
