/*
 * Hilt_TmRoutePointPickerFragment casts the fragment component to this interface and calls the
 * method once, on the first attach.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface TmRoutePointPickerFragment_GeneratedInjector {
  void injectTmRoutePointPickerFragment(TmRoutePointPickerFragment tmRoutePointPickerFragment);
}
