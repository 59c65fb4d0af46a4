/*
 * Contract the Hilt component implements; Hilt_CategoryMessagesFragment.inject casts the component
 * to it.
 */
package ru.zenrenix.www.categorymessages.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface CategoryMessagesFragment_GeneratedInjector {
  void injectCategoryMessagesFragment(CategoryMessagesFragment categoryMessagesFragment);
}
