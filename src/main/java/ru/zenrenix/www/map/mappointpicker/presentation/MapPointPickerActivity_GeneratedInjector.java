/*
 * Declares the method through which the activity component fills MapPointPickerActivity;
 * Hilt_MapPointPickerActivity casts its component to this type.
 */
package ru.zenrenix.www.map.mappointpicker.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface MapPointPickerActivity_GeneratedInjector {
  void injectMapPointPickerActivity(MapPointPickerActivity mapPointPickerActivity);
}
