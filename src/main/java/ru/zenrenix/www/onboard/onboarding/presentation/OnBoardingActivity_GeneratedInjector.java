/*
 * Hilt_OnBoardingActivity.inject casts its component to this type and calls it once.
 */
package ru.zenrenix.www.onboard.onboarding.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface OnBoardingActivity_GeneratedInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
