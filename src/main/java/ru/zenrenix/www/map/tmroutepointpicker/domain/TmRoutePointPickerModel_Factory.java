/*
 * Creates a TmRoutePointPickerModel from a list of route points and an RxSchedulers instance. The
 * get method resolves the list Provider, then the schedulers Provider, and passes both to
 * newInstance, which calls the model's constructor. The static create packages both Providers into
 * a factory for Dagger.
 */
package ru.zenrenix.www.map.tmroutepointpicker.domain;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import ru.zenrenix.www.core.domain.RxSchedulers;
import ru.zenrenix.www.map.core.domain.RoutePoint;

public final class TmRoutePointPickerModel_Factory implements Factory<TmRoutePointPickerModel> {
  /**
   * The list reaches the model untouched. No null, empty or duplicate handling happens here, so
   * any such rule lives in the list binding or the model.
   */
  private final Provider<List<RoutePoint>> routePointsProvider;

  private final Provider<RxSchedulers> schedulersProvider;

  public TmRoutePointPickerModel_Factory(Provider<List<RoutePoint>> routePointsProvider,
      Provider<RxSchedulers> schedulersProvider) {
    this.routePointsProvider = routePointsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public TmRoutePointPickerModel get() {
    // Each call builds a new model, resolving both Providers again at that moment.
    return newInstance(routePointsProvider.get(), schedulersProvider.get());
  }

  public static TmRoutePointPickerModel_Factory create(
      Provider<List<RoutePoint>> routePointsProvider, Provider<RxSchedulers> schedulersProvider) {
    return new TmRoutePointPickerModel_Factory(routePointsProvider, schedulersProvider);
  }

  public static TmRoutePointPickerModel newInstance(List<RoutePoint> routePoints,
      RxSchedulers schedulers) {
    return new TmRoutePointPickerModel(routePoints, schedulers);
  }
}
