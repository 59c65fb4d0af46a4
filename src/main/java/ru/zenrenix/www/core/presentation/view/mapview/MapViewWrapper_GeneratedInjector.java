/*
 * Hilt_MapViewWrapper.inject() casts its view component to this type and calls
 * injectMapViewWrapper.
 */
package ru.zenrenix.www.core.presentation.view.mapview;

/**
 * Hilt entry point through which the component fills the injected fields of this view.
 */
public interface MapViewWrapper_GeneratedInjector {
  void injectMapViewWrapper(MapViewWrapper mapViewWrapper);
}
