/*
 * Supplies the show-wait-plan flag by taking the current Activity from its provider and delegating
 * to PhotoInspectionPresentationModule.Companion.provideIsShowWaitPlan. The value is computed anew
 * on every get().
 */
package ru.zenrenix.www.photoinspection.screen.presentation;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoInspectionPresentationModule_Companion_ProvideIsShowWaitPlanFactory implements Factory<Boolean> {
  private final Provider<Activity> activityProvider;

  public PhotoInspectionPresentationModule_Companion_ProvideIsShowWaitPlanFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Boolean get() {
    // provideIsShowWaitPlan returns a primitive boolean, which is boxed here to satisfy
    // Factory<Boolean>.
    return provideIsShowWaitPlan(activityProvider.get());
  }

  public static PhotoInspectionPresentationModule_Companion_ProvideIsShowWaitPlanFactory create(
      Provider<Activity> activityProvider) {
    return new PhotoInspectionPresentationModule_Companion_ProvideIsShowWaitPlanFactory(activityProvider);
  }

  public static boolean provideIsShowWaitPlan(Activity activity) {
    return PhotoInspectionPresentationModule.Companion.provideIsShowWaitPlan(activity);
  }
}
