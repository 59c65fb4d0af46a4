/*
 * Creates a RoutePointPickerModel from a list of route points and an RxSchedulers instance. The
 * get method resolves both Providers, list first, and forwards them to newInstance, which calls
 * the model's constructor. The static create wraps the Providers in a new factory for use inside a
 * Dagger graph.
 */
package ru.zenrenix.www.map.routepointpicker.domain;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import ru.zenrenix.www.core.domain.RxSchedulers;
import ru.zenrenix.www.map.core.domain.RoutePoint;

public final class RoutePointPickerModel_Factory implements Factory<RoutePointPickerModel> {
  /**
   * The list is passed to the model as received. This factory does no null, empty or duplicate
   * check on it, so any such rule belongs to the List<RoutePoint> binding or the model.
   */
  private final Provider<List<RoutePoint>> routePointsProvider;

  private final Provider<RxSchedulers> schedulersProvider;

  public RoutePointPickerModel_Factory(Provider<List<RoutePoint>> routePointsProvider,
      Provider<RxSchedulers> schedulersProvider) {
    this.routePointsProvider = routePointsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RoutePointPickerModel get() {
    // Resolution happens per call, so each model gets whatever list the binding yields at that
    // moment.
    return newInstance(routePointsProvider.get(), schedulersProvider.get());
  }

  public static RoutePointPickerModel_Factory create(Provider<List<RoutePoint>> routePointsProvider,
      Provider<RxSchedulers> schedulersProvider) {
    return new RoutePointPickerModel_Factory(routePointsProvider, schedulersProvider);
  }

  public static RoutePointPickerModel newInstance(List<RoutePoint> routePoints,
      RxSchedulers schedulers) {
    return new RoutePointPickerModel(routePoints, schedulers);
  }
}
