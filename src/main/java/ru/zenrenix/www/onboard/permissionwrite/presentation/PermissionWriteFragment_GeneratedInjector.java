/*
 * Hilt_PermissionWriteFragment casts its component to this type and calls it once from inject, on
 * first attach.
 */
package ru.zenrenix.www.onboard.permissionwrite.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this fragment.
 */
public interface PermissionWriteFragment_GeneratedInjector {
  void injectPermissionWriteFragment(PermissionWriteFragment permissionWriteFragment);
}
