/*
 * A Dagger Factory for MapPointPickerModel. It gathers RxSchedulers, a MapPoint and a
 * MapPointPickerRepository from their providers and passes them to the constructor through
 * newInstance. Because the MapPoint comes from a provider, a model built by get() receives
 * whatever point that provider yields at that moment.
 */
package ru.zenrenix.www.map.mappointpicker.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.domain.RxSchedulers;
import ru.zenrenix.www.map.core.domain.MapPoint;
import ru.zenrenix.www.map.mappointpicker.data.MapPointPickerRepository;

public final class MapPointPickerModel_Factory implements Factory<MapPointPickerModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  /**
   * The injected MapPoint is read only when get() runs, not when the factory is created.
   */
  private final Provider<MapPoint> mapPointProvider;

  private final Provider<MapPointPickerRepository> repositoryProvider;

  public MapPointPickerModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<MapPoint> mapPointProvider,
      Provider<MapPointPickerRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.mapPointProvider = mapPointProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapPointPickerModel get() {
    // All three providers are read on every call, in constructor order, and each call returns a
    // new model.
    return newInstance(schedulersProvider.get(), mapPointProvider.get(), repositoryProvider.get());
  }

  public static MapPointPickerModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<MapPoint> mapPointProvider,
      Provider<MapPointPickerRepository> repositoryProvider) {
    return new MapPointPickerModel_Factory(schedulersProvider, mapPointProvider, repositoryProvider);
  }

  public static MapPointPickerModel newInstance(RxSchedulers schedulers, MapPoint mapPoint,
      MapPointPickerRepository repository) {
    return new MapPointPickerModel(schedulers, mapPoint, repository);
  }
}
