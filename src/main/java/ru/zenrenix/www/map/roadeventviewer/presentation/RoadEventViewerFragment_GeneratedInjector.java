/*
 * The fragment component implements this; Hilt_RoadEventViewerFragment.inject casts its component
 * to it and calls it once.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface RoadEventViewerFragment_GeneratedInjector {
  void injectRoadEventViewerFragment(RoadEventViewerFragment roadEventViewerFragment);
}
