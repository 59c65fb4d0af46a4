/*
 * Declares the hook through which PhotoInspectionActivity instances receive their injected
 * members.
 */
package ru.zenrenix.www.photoinspection.screen.presentation;

public interface PhotoInspectionActivity_GeneratedInjector {
  void injectPhotoInspectionActivity(PhotoInspectionActivity photoInspectionActivity);
}
