/*
 * Cast target for the service component: Hilt_FcmService.inject() hands the service to
 * injectFcmService.
 */
package ru.zenrenix.www.firebase.fcm.service.worker;

/**
 * Hilt entry point through which the component fills the injected fields of this service.
 */
public interface FcmService_GeneratedInjector {
  void injectFcmService(FcmService fcmService);
}
