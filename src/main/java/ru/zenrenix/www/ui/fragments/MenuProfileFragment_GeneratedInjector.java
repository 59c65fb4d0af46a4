/*
 * Declares the Hilt entry point, installed in the fragment component, whose one method fills
 * MenuProfileFragment's @Inject fields.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MenuProfileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MenuProfileFragment_GeneratedInjector {
  void injectMenuProfileFragment(MenuProfileFragment menuProfileFragment);
}
