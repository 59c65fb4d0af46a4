/*
 * Declares the one method through which a ChatActivity receives its injected members.
 */
package ru.zenrenix.www.chat.chatlist.presentation;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
