/*
 * Implemented by the fragment component; Hilt_PermissionOverlayFragment.inject casts the component
 * to it to fill the fragment's fields.
 */
package ru.zenrenix.www.onboard.permissionoverlay.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface PermissionOverlayFragment_GeneratedInjector {
  void injectPermissionOverlayFragment(PermissionOverlayFragment permissionOverlayFragment);
}
