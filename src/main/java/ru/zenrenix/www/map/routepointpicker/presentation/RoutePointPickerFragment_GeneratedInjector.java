/*
 * The fragment component implements this; Hilt_RoutePointPickerFragment casts generatedComponent
 * to it on attach.
 */
package ru.zenrenix.www.map.routepointpicker.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface RoutePointPickerFragment_GeneratedInjector {
  void injectRoutePointPickerFragment(RoutePointPickerFragment routePointPickerFragment);
}
