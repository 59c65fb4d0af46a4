/*
 * Wraps the companion-object method SplashPresentationModule.Companion.provideLifePayUri as a
 * Dagger Factory of Uri. get() fetches the current Activity from its provider and delegates to the
 * static provideLifePayUri.
 */
package ru.zenrenix.www.splash.presentation;

import android.app.Activity;
import android.net.Uri;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresentationModule_Companion_ProvideLifePayUriFactory implements Factory<Uri> {
  private final Provider<Activity> activityProvider;

  public SplashPresentationModule_Companion_ProvideLifePayUriFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Uri get() {
    // The Activity is fetched on every get(), so each call may produce a Uri from a different
    // Activity.
    return provideLifePayUri(activityProvider.get());
  }

  public static SplashPresentationModule_Companion_ProvideLifePayUriFactory create(
      Provider<Activity> activityProvider) {
    return new SplashPresentationModule_Companion_ProvideLifePayUriFactory(activityProvider);
  }

  /**
   * Pure delegation; any null handling or failure comes from the companion method.
   */
  public static Uri provideLifePayUri(Activity activity) {
    return SplashPresentationModule.Companion.provideLifePayUri(activity);
  }
}
