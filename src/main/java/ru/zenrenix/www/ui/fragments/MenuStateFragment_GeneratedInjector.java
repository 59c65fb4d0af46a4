/*
 * Declares the Hilt entry point, installed in the fragment component, whose one method fills
 * MenuStateFragment's @Inject fields.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MenuStateFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MenuStateFragment_GeneratedInjector {
  void injectMenuStateFragment(MenuStateFragment menuStateFragment);
}
