/*
 * The activity component implements this, and Hilt_CarAttributesActivity casts its component to it
 * to inject the activity.
 */
package ru.zenrenix.www.carattribute.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface CarAttributesActivity_GeneratedInjector {
  void injectCarAttributesActivity(CarAttributesActivity carAttributesActivity);
}
