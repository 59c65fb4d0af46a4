/*
 * The activity component implements this; Hilt_RoutePointPickerActivity casts generatedComponent
 * to it to inject once.
 */
package ru.zenrenix.www.map.routepointpicker.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface RoutePointPickerActivity_GeneratedInjector {
  void injectRoutePointPickerActivity(RoutePointPickerActivity routePointPickerActivity);
}
