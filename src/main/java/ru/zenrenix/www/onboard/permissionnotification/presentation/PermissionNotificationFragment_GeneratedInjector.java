/*
 * Implemented by the fragment component; Hilt_PermissionNotificationFragment.inject casts the
 * component to it to fill the fragment's fields.
 */
package ru.zenrenix.www.onboard.permissionnotification.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface PermissionNotificationFragment_GeneratedInjector {
  void injectPermissionNotificationFragment(PermissionNotificationFragment permissionNotificationFragment);
}
