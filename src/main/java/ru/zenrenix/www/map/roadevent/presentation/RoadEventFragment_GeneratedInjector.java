/*
 * The fragment component implements this; Hilt_RoadEventFragment.inject casts its component to it
 * and calls it once.
 */
package ru.zenrenix.www.map.roadevent.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface RoadEventFragment_GeneratedInjector {
  void injectRoadEventFragment(RoadEventFragment roadEventFragment);
}
