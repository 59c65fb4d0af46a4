/*
 * Provides the List<RoutePoint> binding for this package by passing a Fragment to the companion's
 * provideRoutePoints. The get method resolves the Fragment only when the list is requested. The
 * static provideRoutePoints performs the same lookup for a Fragment already in hand. Both paths
 * apply Dagger's non-null check to the result.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import ru.zenrenix.www.map.core.domain.RoutePoint;

public final class TmRoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory implements Factory<List<RoutePoint>> {
  private final Provider<Fragment> fragmentProvider;

  public TmRoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<RoutePoint> get() {
    return provideRoutePoints(fragmentProvider.get());
  }

  public static TmRoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new TmRoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory(fragmentProvider);
  }

  public static List<RoutePoint> provideRoutePoints(Fragment fragment) {
    // A null from the companion throws NullPointerException here, so consumers never receive null.
    // An empty list is returned unchanged.
    return Preconditions.checkNotNullFromProvides(TmRoutePointPickerPresentationModule.Companion.provideRoutePoints(fragment));
  }
}
