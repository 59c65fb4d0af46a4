/*
 * The activity component implements this method, and the Hilt base class calls it once to fill the
 * activity's injected fields.
 */
package ru.zenrenix.www.addcategorymessage.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface AddCategoryMessageActivity_GeneratedInjector {
  void injectAddCategoryMessageActivity(AddCategoryMessageActivity addCategoryMessageActivity);
}
