/*
 * Cast target for the activity component: Hilt_FcmMessageActivity.inject() calls
 * injectFcmMessageActivity on it to fill the activity's fields.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface FcmMessageActivity_GeneratedInjector {
  void injectFcmMessageActivity(FcmMessageActivity fcmMessageActivity);
}
