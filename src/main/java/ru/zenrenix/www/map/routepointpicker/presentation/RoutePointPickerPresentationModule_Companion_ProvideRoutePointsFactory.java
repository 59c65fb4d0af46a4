/*
 * Provides the List<RoutePoint> binding by asking the companion's provideRoutePoints for the
 * points of a given Fragment. The get method resolves the Fragment at request time. The static
 * provideRoutePoints runs the same lookup for a Fragment already in hand. Both paths pass through
 * Dagger's non-null check.
 */
package ru.zenrenix.www.map.routepointpicker.presentation;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import ru.zenrenix.www.map.core.domain.RoutePoint;

public final class RoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory implements Factory<List<RoutePoint>> {
  private final Provider<Fragment> fragmentProvider;

  public RoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<RoutePoint> get() {
    return provideRoutePoints(fragmentProvider.get());
  }

  public static RoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoutePointPickerPresentationModule_Companion_ProvideRoutePointsFactory(fragmentProvider);
  }

  public static List<RoutePoint> provideRoutePoints(Fragment fragment) {
    // checkNotNullFromProvides returns the list unchanged or throws NullPointerException when the
    // companion returns null. An empty list passes through as is.
    return Preconditions.checkNotNullFromProvides(RoutePointPickerPresentationModule.Companion.provideRoutePoints(fragment));
  }
}
