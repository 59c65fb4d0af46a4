/*
 * The fragment component implements this single method; passing a PermissionLocationFragment to it
 * sets that fragment's injected fields.
 */
package ru.zenrenix.www.onboard.permissionlocation.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface PermissionLocationFragment_GeneratedInjector {
  void injectPermissionLocationFragment(PermissionLocationFragment permissionLocationFragment);
}
