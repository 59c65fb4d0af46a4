/*
 * Supplies a MapPoint to Dagger by resolving the current Activity and passing it to the
 * companion's provideMapPoint. The get method looks up the Activity each time a MapPoint is
 * requested. The static provideMapPoint does the same work for a caller that already holds an
 * Activity.
 */
package ru.zenrenix.www.map.mappointpicker.presentation;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.map.core.domain.MapPoint;

public final class MapPointPickerPresentationModule_Companion_ProvideMapPointFactory implements Factory<MapPoint> {
  /**
   * Stored unresolved, so no Activity is touched while this factory is built.
   */
  private final Provider<Activity> activityProvider;

  public MapPointPickerPresentationModule_Companion_ProvideMapPointFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MapPoint get() {
    return provideMapPoint(activityProvider.get());
  }

  public static MapPointPickerPresentationModule_Companion_ProvideMapPointFactory create(
      Provider<Activity> activityProvider) {
    return new MapPointPickerPresentationModule_Companion_ProvideMapPointFactory(activityProvider);
  }

  public static MapPoint provideMapPoint(Activity activity) {
    return MapPointPickerPresentationModule.Companion.provideMapPoint(activity);
  }
}
